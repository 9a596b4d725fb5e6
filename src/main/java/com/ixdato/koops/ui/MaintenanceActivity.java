/*
 * Displays a notice stored as JSON and offers two actions: opening the notice's link, or retrying.
 * The layout is bound once in onCreate. Both click handlers close over that binding and over the
 * link read at that moment, so a later change to the prefs does not reach a screen that is already
 * open. A retry goes to the network only when connected, and only a successful reply leaves the
 * screen.
 */
package com.ixdato.koops.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ixdato.koops.databinding.MaintenanceBindingBase;
import com.ixdato.koops.model.firstsync.forceupdate.ForceUpdate;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.MaintenancePrefs;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import retrofit2.Call;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the heading, description and link of the 503/505 answer that AppUtils.handleForceUpdate
 * stored in MaintenancePrefs. Retry asks checkMaintenance; a 200 clears the prefs and starts over
 * from the splash screen.
 */
public class MaintenanceActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy can apply its fonts to the views this screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MaintenanceBindingBase binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance);

        // Gson returns null for null or empty JSON, so the texts keep their layout defaults when
        // nothing was stored.
        ForceUpdate forceUpdate = new Gson().fromJson(MaintenancePrefs.getForceUpdate(this), ForceUpdate.class);
        if (forceUpdate != null) {
            binding.headingTextView.setText(forceUpdate.getHeading());
            binding.descriptionTextView.setText(forceUpdate.getDescription());
        }
        final String link = forceUpdate == null ? null : forceUpdate.getLink();
        // Without a link the button is gone and cannot be pressed, so the handler below never has
        // to parse an empty link.
        if (TextUtils.isEmpty(link)) {
            binding.linkButton.setVisibility(View.GONE);
        }
        binding.linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });

        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline no request is sent; a snackbar on the root layout says so and the
                // screen stays as it is.
                if (!NetworkUtils.isConnected(MaintenanceActivity.this)) {
                    AppUtils.showNoInternetSnackbar(MaintenanceActivity.this, binding.rootLayout);
                    return;
                }
                Call<ForceUpdate> call = RetrofitProvider.createApi(MaintenanceActivity.this).checkMaintenance();
                // Only onSuccess is overridden here; every other outcome of the call is left to
                // AuthAwareCallback.
                call.enqueue(new AuthAwareCallback<ForceUpdate>(MaintenanceActivity.this, call) {
                    @Override
                    public void onSuccess(ForceUpdate body) {
                        // The stored notice is cleared before the restart, and this screen is
                        // finished so that back does not return to it.
                        MaintenancePrefs.clear(MaintenanceActivity.this);
                        finish();
                        startActivity(new Intent(MaintenanceActivity.this, SplashScreenActivity.class));
                    }
                });
            }
        });
    }
}
