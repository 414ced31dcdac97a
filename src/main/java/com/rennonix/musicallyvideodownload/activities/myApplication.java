package com.rennonix.musicallyvideodownload.activities;

import a.a.a.a.c_2;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

public class myApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity is created.
        c_2.a(this, new Crashlytics());
    }
}
