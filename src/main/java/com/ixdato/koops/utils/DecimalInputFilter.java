package com.ixdato.koops.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input filter for EditText which restricts the number of digits before and
 * after the decimal point independently.
 * <p/>
 * The digits restriction cannot be dynamically set later - a new instance of InputFilter
 * must be set on the EditText for changing the digits limit. A null limit falls back
 * to a limit of 100 digits.
 * <p/>
 * Restrictions are not applied to the minus sign and decimal point symbol. Hence
 * "-1" is valid if digitsBeforeZero is set to 1.
 * <p/>
 * The filter only works for number based entries.
 */
public final class DecimalInputFilter implements InputFilter {

    /**
     * Regex pattern to perform regexp matching per input received from the EditText
     */
    private final Pattern pattern;

    public DecimalInputFilter(Integer digitsBeforeZero, Integer digitsAfterZero) {

        // prepare the regexp which accepts the following kind of values
        //  -99.99 , -9.99, 0.99, 99.99, ...
        //   and limits the number of digits based on the passed arguments
        pattern = Pattern.compile("-?[0-9]{0," + (digitsBeforeZero != null ? digitsBeforeZero : 100) + "}+((\\.[0-9]{0," + (digitsAfterZero != null ? digitsAfterZero : 100) + "})?)|(\\.)?");
    }

    @Override
    public final CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned spanned, int spanStart, int spanEnd) {

        // construct the string as per the key entered
        String enteredDigit = source.subSequence(sourceStart, sourceEnd).toString();
        // This is the text as it would read after the edit: everything before the replaced range,
        // then the new input, then everything after it.
        String constructedString = spanned.subSequence(0, spanStart).toString() + enteredDigit + spanned.subSequence(spanEnd, spanned.length()).toString();

        // check if the computed string matches against the regular expression of allowed values
        Matcher matcher = pattern.matcher(constructedString);

        if (matcher.matches())
            // computed string matches; hence allow the input
            return null;

            // computed string doesn't match; an invalid deletion keeps the removed text,
            // an invalid insertion is dropped.
        else if (TextUtils.isEmpty(source))
            return spanned.subSequence(spanStart, spanEnd);
        else
            return "";
    }
}
