/*
 * Shows a fullscreen storage error screen whose image and exit button are sized from the display
 * width; calling closeActivity closes it.
 */
package com.ixdato.koops.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ixdato.koops.databinding.DeviceStorageErrorBindingBase;

import in.koops.bbm.cust.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity for device storage error
 */
public class DeviceStorageErrorActivity extends AppCompatActivity{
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
        DeviceStorageErrorBindingBase binding = DataBindingUtil.setContentView(this,R.layout.activity_device_storage_error);
        // The fullscreen flag hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The image is a square one third of the screen width and the exit button is half the
        // width, e.g. on a 1080-pixel-wide display that is 360 × 360 and 540 wide.
        binding.errorImage.getLayoutParams().height =  metrics.widthPixels/3;
        binding.errorImage.getLayoutParams().width = metrics.widthPixels/3;
        binding.exitButton.getLayoutParams().width =  metrics.widthPixels/2;

    }

    /**
     * Close
     *
     * @param view view object
     */
    public void closeActivity(View view){
        // Takes a View so it can act as a click handler; it only closes the screen.
        finish();
    }

}
