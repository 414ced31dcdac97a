/*
 * Shows the splash layout for two seconds, then starts MainActivity and finishes itself, so Back
 * from the main screen does not come back here. Crash reporting starts before the layout is set.
 */
package com.rennonix.musicallyvideodownload.activities;


import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.base.BaseActivity;

public class SplashScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent startApp = new Intent(getActivity(), MainActivity.class);
                startActivity(startApp);
                finish();
            }
        }, 2000);
    }
}
