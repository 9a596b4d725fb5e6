/*
 * Shows an error screen built from the intent's "error" and "errorDescription" extras. A
 * "pending_device" error gets its own title, the description is split into lines, and the back
 * button closes the screen.
 */
package com.ixdato.koops.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixdato.koops.databinding.DeviceErrorBindingBase;

import in.koops.bbm.cust.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity for device errors
 */
public class DeviceErrorActivity extends AppCompatActivity{
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * onCreate method for activity
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceErrorBindingBase binding = DataBindingUtil.setContentView(this,R.layout.activity_device_error);
        String error = getIntent().getStringExtra("error");
        // Any other error value keeps the title set in the layout.
        if(error.equals("pending_device")){
            binding.errorTitle.setText(getString(R.string.error_pending_device));
        }
        String errorDesc = getIntent().getStringExtra("errorDescription");
        // Each '.' becomes a line break, e.g. "A. B." shows as "A", then " B", then an empty last
        // line.
        binding.errorDescription.setText(errorDesc.replace('.', '\n'));
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
