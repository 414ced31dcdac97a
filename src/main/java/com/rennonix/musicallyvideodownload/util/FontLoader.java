/*
 * Maps a style number to a Raleway font file in the app's assets: 1 gives Light, 2 Regular, 3
 * Medium, and any other value Regular. Each call creates a new Typeface from the asset; nothing is
 * cached.
 */
package com.rennonix.musicallyvideodownload.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
    public static Typeface getRalewayTypeface(Context context, int fontStyle) {
        Typeface typeface;
        switch (fontStyle) {
            case 1:
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Raleway-" + "Light" + ".ttf");
                break;

            case 2:
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Raleway-" + "Regular" + ".ttf");
                break;

            case 3:
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Raleway-" + "Medium" + ".ttf");
                break;

            default:
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Raleway-" + "Regular" + ".ttf");
                break;
        }
        return typeface;
    }
}
