/*
 * Opens the default shared preferences of the given context in the constructor and keeps them,
 * along with a lastValue string that starts empty.
 */
package com.rennonix.musicallyvideodownload.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    private SharedPreferences preferences;
    private String lastValue = "";

    public PrefsHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

}
