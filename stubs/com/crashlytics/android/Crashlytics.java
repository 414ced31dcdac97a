package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit, which no registry here serves: a kit that Fabric.with is
 * handed and that reports nothing.
 */
public class Crashlytics {
}
