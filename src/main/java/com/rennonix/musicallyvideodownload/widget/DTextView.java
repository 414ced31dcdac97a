/*
 * Text view that sets its typeface from FontLoader with argument 2; only the XML-inflation
 * constructor exists.
 */
package com.rennonix.musicallyvideodownload.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.rennonix.musicallyvideodownload.util.FontLoader;

public class DTextView extends AppCompatTextView {

    public DTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.getRalewayTypeface(context, 2));
    }
}
