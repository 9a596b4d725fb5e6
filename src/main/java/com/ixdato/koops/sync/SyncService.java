package com.ixdato.koops.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    // Storage for an instance of the sync adapter
    private DataSyncAdapter syncAdapter = null;
    // Object to use as a thread-safe lock
    private static final Object LOCK = new Object();


    @Override
    public void onCreate() {
        synchronized (LOCK) {
            if (syncAdapter == null) {
                // Uses the application context so the adapter does not hold on to this service.
                syncAdapter = new DataSyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having run before onBind, so the adapter exists here.
        return syncAdapter.getSyncAdapterBinder();
    }
}
