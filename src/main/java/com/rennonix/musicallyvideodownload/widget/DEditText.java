/*
 * Edit text that sets its typeface from FontLoader with argument 1; only the XML-inflation
 * constructor exists.
 */
package com.rennonix.musicallyvideodownload.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.rennonix.musicallyvideodownload.util.FontLoader;

public class DEditText extends AppCompatEditText {

    public DEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.getRalewayTypeface(context, 1));
    }
}
