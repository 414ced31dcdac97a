/*
 * Base for the app's screens. It gives each screen its own PermissionHelper on creation and turns
 * the layout's toolbar into the action bar, with the title in a separate text view. Up navigation
 * finishes the screen, and connectivity is read through BaseFragment's network lookup.
 */
package com.rennonix.musicallyvideodownload.base;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.util.PermissionHelper;

public class BaseActivity extends AppCompatActivity {
    public PermissionHelper permissionHelper;
    public TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only in onCreate, so permissionHelper is null for any code that runs before
        // super.onCreate.
        permissionHelper = new PermissionHelper(this);
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Uses the layout's toolbar as the action bar, with the title in its own text view. showBack
     * adds the back arrow, which closes the screen.
     */
    public void setupToolbar(boolean showBack, String title) {
        // Call this after setContentView: the layout must contain R.id.toolbar and
        // R.id.toolbarTitle, or findViewById returns null and the following lines throw
        // NullPointerException.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public boolean isOnline() {
        NetworkInfo activeNet = BaseFragment.getActiveNetworkInfo(this);
        // No active network and a network that is known but not yet connected both count as
        // offline.
        return activeNet != null && activeNet.isConnected();
    }

    public void showUpdateDialog() {
    }
}
