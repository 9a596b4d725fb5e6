/*
 * Shows a DatePickerDialog whose starting date comes from the year, month and day ints read in
 * setArguments, and whose chosen date goes to the public dateSetListener, which callers must set
 * before the dialog is created.
 */
package com.ixdato.koops.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class DatePickerFragment extends DialogFragment {
    public DatePickerDialog.OnDateSetListener dateSetListener;
    private int year;
    private int month;
    private int day;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        return new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
    }

    @Override
    public final void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Missing keys read as 0; month is zero-based, as DatePickerDialog expects.
        year = bundle.getInt("year");
        month = bundle.getInt("month");
        day = bundle.getInt("day");
    }
}
