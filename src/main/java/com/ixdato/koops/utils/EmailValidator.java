/*
 * Reports whether a string fails Android's built-in email address pattern.
 */
package com.ixdato.koops.utils;

import android.util.Patterns;

public final class EmailValidator {

    public static boolean isNotEmailAddress(String emailAddress) {
        return !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
    }
}
