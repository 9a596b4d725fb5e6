package com.ixdato.koops.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound by the system's account manager (intent filter android.accounts.AccountAuthenticator).
 */
public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new AccountAuthenticator(this).getIBinder();
    }
}
