package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric's entry point, which no registry here serves. There is no crash reporting
 * service to reach: starting it only logs the kits it was given.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "started with " + kits.length + " kit(s) for " + context.getPackageName());
    }
}
