/*
 * Button that sets its typeface from FontLoader with argument 3; only the XML-inflation
 * constructor exists.
 */
package com.rennonix.musicallyvideodownload.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.rennonix.musicallyvideodownload.util.FontLoader;

public class DButton extends AppCompatButton {

    public DButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.getRalewayTypeface(context, 3));
    }
}
