/*
 * Checks the interstitial cadence through the Manually page's clear button, each press being a
 * counted action. The fifth press loads an ad and the tenth shows it, after which isLoaded is
 * false.
 */
package com.rennonix.musicallyvideodownload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rennonix.musicallyvideodownload.fragments.ManuallyFragment;
import com.rennonix.musicallyvideodownload.util.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private static void press(View button, int times) throws InterruptedException {
        for (int i = 0; i < times; i++)
            App.click(button);
    }

    @Test
    public void fifthCountedActionLoadsAnAdAndTenthShowsIt() throws Exception {
        App.storage();
        // interstitialAd is static and outlives earlier launches, so it is cleared to make the
        // count start from no ad.
        AdManager.interstitialAd = null;
        View clear = App.fragment(App.launch(), ManuallyFragment.class).getView().findViewById(R.id.imgClear);
        press(clear, 4);
        assertNull(AdManager.interstitialAd);
        press(clear, 1);
        assertTrue(AdManager.interstitialAd.isLoaded());
        press(clear, 4);
        // Presses six to nine leave the loaded ad unshown.
        assertTrue(AdManager.interstitialAd.isLoaded());
        press(clear, 1);
        assertFalse(AdManager.interstitialAd.isLoaded());
    }
}
