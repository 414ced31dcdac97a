/*
 * Counts user actions in the default shared preferences and tries an interstitial ad on every
 * fifth call to countAndShowAd. After an ad is closed or fails, a fresh one is loaded.
 * initInterstitial builds the static interstitialAd and starts loading it. loadInterstitial
 * requests an ad only when none is loaded, and interstitialAd must be set before it is called.
 */
package com.rennonix.musicallyvideodownload.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    public static InterstitialAd interstitialAd;

    public static void loadInterstitial() {
        if (!interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public static void initInterstitial(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        loadInterstitial();
    }

    public static void countAndShowAd(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When unset, the count starts at 1. Calls reading 1 to 4 store the next value; the call
        // reading 5 tries the ad and stores 1. On a fresh install the ad is tried on calls 5, 10,
        // 15 and so on.
        int adCount = preferences.getInt("adCount", 1);

        if (adCount == 5) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // After a close or a load failure, a new ad object replaces the one just shown and
                // starts loading.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        initInterstitial(context);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        initInterstitial(context);
                    }
                });
            } else {
                // When no ad is ready, a new one is built and loaded for a later turn, and the
                // count still resets to 1.
                initInterstitial(context);
            }
            adCount = 1;
        } else {
            ++adCount;
        }
        preferences.edit().putInt("adCount", adCount).apply();
    }

}
