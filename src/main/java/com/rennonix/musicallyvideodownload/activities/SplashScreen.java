package com.rennonix.musicallyvideodownload.activities;

import a.a.a.a.c_2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.base.BaseActivity;

public class SplashScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_2.a(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        // After 2000 ms, MainActivity is started. finish() then removes the splash, so Back does
        // not return to it.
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
