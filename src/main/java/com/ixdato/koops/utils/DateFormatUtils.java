/*
 * Date text conversions that use SimpleDateFormat with Locale.ENGLISH and the device's time zone.
 * Server timestamps ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") are turned into the "dd-MM-yyyy"
 * display form and back, or into a relative span. Parse failures are logged and mapped to a
 * fallback rather than thrown, but the fallback differs by method: "", null or the current time. A
 * new formatter is built on each call, so no formatter state is shared between threads.
 */
package com.ixdato.koops.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatUtils {

    public static String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        return simpleDateFormat.format(new Date());
    }

    /**
     * Pads day and month to two digits, but leaves the year as given: day 5 and month 11 give
     * "05-11-" followed by the year. A month of 3 gives "-03-". The values are not range-checked.
     */
    public static String formatDayMonthYear(int day, int month, int year) {
        String returnString;

        if (month < 10) {
            String str = (day < 10) ? "0" + day + "-0" + month : day + "-0" + month;
            returnString = str + "-" + year;
        } else {
            String str = (day < 10) ? "0" + day + "-" + month : day + "-" + month;
            returnString = str + "-" + year;
        }
        Log.i("Const", day + "-" + month + "-" + year + " : Returning : " + returnString);
        return returnString;
    }

    /**
     * Drops the time part, so a server timestamp "yyyy-MM-dd HH:mm:ss" becomes "dd-MM-yyyy"; null
     * or unparsable input gives "".
     */
    public static String toDisplayDate(String serverDate) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = sdf.parse(serverDate);
            SimpleDateFormat temp = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            return temp.format(date);
        } catch (Exception ex) {
            Log.e("Const", "Date Exception " + serverDate + " : " + ex.getLocalizedMessage());
            return "";
        }
    }

    /**
     * An invalid pattern throws IllegalArgumentException, which is caught like a parse error, so
     * the result is "".
     */
    public static String convertDate(String date, String fromPattern, String toPattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fromPattern, Locale.ENGLISH);
            Date d = sdf.parse(date);
            SimpleDateFormat temp = new SimpleDateFormat(toPattern, Locale.ENGLISH);
            return temp.format(d);
        } catch (Exception ex) {
            Log.e("Const", "Date Converting " + date + " : " + ex.getLocalizedMessage());
            return "";
        }
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return simpleDateFormat.format(new Date());
    }

    /**
     * The display date carries no time, so the result always ends in "00:00:00".
     */
    public static String toDateTimeString(String serverDate) {

        try {
            if (TextUtils.isEmpty(serverDate)) return "";
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            Date date = sdf.parse(serverDate);
            SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            return temp.format(date);
        } catch (Exception ex) {
            Log.e("Const", "Date Exception " + serverDate + " : " + ex.getLocalizedMessage());
            return "";
        }
    }

    /**
     * Get display date from server date
     */
    public static String toDisplayDateOnly(String serverDate) {

        // Empty input gives "", but a parse failure gives null, so callers must handle both.
        try {
            if (TextUtils.isEmpty(serverDate)) return "";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = sdf.parse(serverDate);
            SimpleDateFormat temp = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            return temp.format(date);
        } catch (Exception ex) {
            Log.e("Const", "Date Exception " + serverDate + " : " + ex.getLocalizedMessage());
            return null;
        }
    }

    public static String getRelativeTime(String givenTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long time;
        // Only ParseException is caught here, so a null string throws. Unparsable text is logged
        // and yields "".
        try {
            Date dt = sdf.parse(givenTime);
            time = dt.getTime();
        } catch (ParseException ex) {
            Log.e("Const", "Error in Converting Date.. " + givenTime + " : " + ex.getLocalizedMessage());
            return "";
        }
        Date nowDate = new Date();
        long now = nowDate.getTime();
        // Uses second resolution, so recent times read like "5 seconds ago"; a future time gives
        // an "in ..." phrase.
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.SECOND_IN_MILLIS).toString();
    }

    /**
     * Convert Time from Date given by user to Date Format
     */
    public static Date parseDisplayDate(String dateGiven) {
        // Unparsable text falls back to the current date and time instead of failing. Only
        // ParseException is caught, so null input throws.
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        try {
            Date dt = sdf.parse(dateGiven);
            date = new Date(dt.getTime());
        } catch (ParseException ex) {
            new StringBuilder("Error in Getting Time : ").append(ex.getLocalizedMessage());
            date = Calendar.getInstance().getTime();
        }
        return date;
    }
}
