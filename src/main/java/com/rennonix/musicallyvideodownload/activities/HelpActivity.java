/*
 * Shows the help layout under the shared toolbar titled "Help", whose back arrow closes the
 * screen.
 */
package com.rennonix.musicallyvideodownload.activities;

import android.os.Bundle;

import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setupToolbar(true, "Help");
    }
}
