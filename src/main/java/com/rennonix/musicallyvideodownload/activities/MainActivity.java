/*
 * Hosts a three-page pager (Recent, Saved, Manually) whose bottom tab strip follows the current
 * page, and on start-up runs a background version check and asks for storage permissions. onCreate
 * binds the views, stores two decoded native strings in StoragePaths, wires the page listener and,
 * when isOnline reports a connection, starts ConfigFetcher, whose JSON result may open the update
 * dialog. The pager gets its fragments only once prepareStorage finds both storage permissions
 * held, and onRequestPermissionsResult feeds each grant back into it. The lifecycle helper is
 * created in onCreate and then called from onStart and onResume, so its creation must stay ahead
 * of those callbacks.
 */
package com.rennonix.musicallyvideodownload.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.base.BaseActivity;
import com.rennonix.musicallyvideodownload.fragments.ManuallyFragment;
import com.rennonix.musicallyvideodownload.fragments.RecentFragment;
import com.rennonix.musicallyvideodownload.fragments.SavedFragment;
import com.rennonix.musicallyvideodownload.model.VersionInfo;
import com.rennonix.musicallyvideodownload.util.StoragePaths;
import com.rennonix.musicallyvideodownload.base.BaseFragment;
import com.rennonix.musicallyvideodownload.widget.DTextView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {


    // Native library that supplies the Base64-encoded values read in onCreate and by ConfigFetcher
    static {
        // Runs once when the class is loaded, before any instance exists, so the native getters
        // below are linked before onCreate calls them; if the library cannot be found, loading the
        // class fails with UnsatisfiedLinkError.
        System.loadLibrary("keys");
    }

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.imgRecent)
    ImageView imgRecent;
    @BindView(R.id.txtRecent)
    DTextView txtRecent;
    @BindView(R.id.lvRecent)
    LinearLayout lvRecent;
    @BindView(R.id.imgSaved)
    ImageView imgSaved;
    @BindView(R.id.txtSaved)
    DTextView txtSaved;
    @BindView(R.id.lvSaved)
    LinearLayout lvSaved;
    @BindView(R.id.imgManually)
    ImageView imgManually;
    @BindView(R.id.txtManually)
    DTextView txtManually;
    @BindView(R.id.lvManually)
    LinearLayout lvManually;
    /**
     * Created in onCreate and used in onStart and onResume; it is non-null there only because
     * onCreate always runs before those two callbacks.
     */
    com.b.a.a.a.a_2 lifecycleHelper;
    /**
     * Keeps the running fetch so onDestroy can cancel it; stays null when the device was offline
     * when the screen was created.
     */
    AsyncTask<String, Void, String> configFetcher;

    /**
     * A limit of three is more than the other two pages, so every fragment stays alive once built
     * and switching tabs does not rebuild them. Page indices 0, 1 and 2 in the listener must match
     * the order in which setupFragments adds the fragments.
     */
    private void setupViewPager() {
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dimming all tabs first leaves only the selected one highlighted; for example,
                // moving from page 0 to page 2 dims Recent before Manually takes the primary
                // colour.
                resetTabColors();
                switch (position) {
                    case 0:
                        highlightTab(imgRecent, txtRecent);
                        toolbarTitle.setText("Recent");
                        break;
                    case 1:
                        highlightTab(imgSaved, txtSaved);
                        toolbarTitle.setText("Saved");
                        break;
                    case 2:
                        highlightTab(imgManually, txtManually);
                        toolbarTitle.setText("Manually");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called only from prepareStorage after both permissions are held, so until then the pager has
     * no adapter and shows nothing. The order of the addFragment calls fixes the page indices that
     * onPageSelected and onViewClicked rely on.
     */
    private void setupFragments() {
        TabsAdapter adapter = new TabsAdapter(getActivity().getSupportFragmentManager());
        adapter.addFragment(new RecentFragment(), "Recent");
        adapter.addFragment(new SavedFragment(), "Saved");
        adapter.addFragment(new ManuallyFragment(), "Manually");
        viewpager.setAdapter(adapter);
    }

    /**
     * SRC_IN replaces the colour of each icon's opaque pixels with the given colour and keeps
     * transparent areas, so the icon keeps its shape and only changes tint.
     */
    public void resetTabColors() {
        txtRecent.setTextColor(getResources().getColor(R.color.dim_black));
        txtSaved.setTextColor(getResources().getColor(R.color.dim_black));
        txtManually.setTextColor(getResources().getColor(R.color.dim_black));
        imgRecent.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dim_black), PorterDuff.Mode.SRC_IN);
        imgSaved.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dim_black), PorterDuff.Mode.SRC_IN);
        imgManually.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dim_black), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Colours one tab's label and icon only; callers run resetTabColors first so that the
     * previously selected tab is dimmed.
     */
    public void highlightTab(ImageView img, TextView text) {
        text.setTextColor(getResources().getColor(R.color.colorPrimary));
        img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }



    /**
     * Fragments and titles are kept in two parallel lists that addFragment fills together, so
     * index i in each describes the same page. getItem hands back the stored instance rather than
     * creating a new one.
     */
    class TabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabsAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for indices below getCount, so the list lookup stays in range.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    // Fetches the latest version info from the URL supplied by the native library
    private class ConfigFetcher extends AsyncTask<String, Void, String> {


        /**
         * Built from the native string at the start of each background run.
         */
        URL url;
        /**
         * Collects every line that is read; if the request fails before any data arrives it stays
         * empty, which checkVersion treats as nothing to check.
         */
        String response = "";

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected String doInBackground(String... params) {

            try {
                // The native getter returns Base64 text, and decoding it gives the address to
                // request.
                url = new URL(new String(Base64.decode(getasdfgUasdfg(), Base64.DEFAULT)));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                assert url != null;
                URLConnection yc = url.openConnection();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(
                                yc.getInputStream()));
                String inputLine;
                // Lines are joined without separators, so a multi-line JSON body becomes one
                // string; parsing still works because line breaks in JSON are only whitespace
                // between tokens.
                while ((inputLine = in.readLine()) != null)
                    response += inputLine;
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After a read error this returns whatever was gathered before it, which may be empty
            // or a partial body.
            return response;

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, where the dialog can be shown; AsyncTask skips it and calls
            // onCancelled instead when onDestroy has cancelled the task.
            checkVersion(result);
        }

        /**
         * Parses the body as VersionInfo and compares its latest version code, held as a string,
         * with the installed versionCode. For example, "12" against an installed 11 shows the
         * dialog, while "11" or lower does nothing. Malformed JSON, a non-numeric code or a
         * missing package entry are caught and only printed.
         */
        protected void checkVersion(String itemResponse) {
            if (!itemResponse.isEmpty()) {
                Gson gson = new Gson();
                try {
                    VersionInfo item = gson.fromJson(itemResponse, VersionInfo.class);
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    int verCode = pInfo.versionCode;
                    int latestVersion = Integer.parseInt(item.getLatestVersionCode());
                    if (latestVersion > verCode) {
                        showUpdateDialog();
                    }
                } catch (PackageManager.NameNotFoundException | JsonParseException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void showUpdateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("New update available!");
        alertDialogBuilder
                .setMessage("New version is available please update application.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY drops the store screen from the stack once the user leaves
                        // it, and NEW_DOCUMENT together with MULTIPLE_TASK opens it in a fresh
                        // task on each tap.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                        }
                    }
                })
                .setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }



    /**
     * At most one permission is requested per call: write first, then read. Each permission
     * grant calls back into this method, so the steps advance one at a time until both are granted.
     */
    public void prepareStorage() {
        if (!permissionHelper.hasWriteStoragePermission()) {
            permissionHelper.requestWriteStoragePermission();
        } else if (!permissionHelper.hasReadStoragePermission()) {
            permissionHelper.requestReadStoragePermission();
        } else {
            // Each completed pass builds a new adapter and sets it on the pager.
            setupFragments();
            File file = new File(StoragePaths.videoDir);
            if (!file.exists()) {
                // mkdirs also creates any missing parent directories of the video folder.
                file.mkdirs();
            }
        }
    }

    /**
     * Implemented in the library loaded by the static block; each getter returns Base64 text that
     * callers decode with Base64.DEFAULT.
     */
    public native String getQWERTCQWERT();
    public native String getZXCVBFZXCVB();
    public native String getasdfgUasdfg();
    /**
     * ButterKnife.bind must run before setupViewPager and prepareStorage, because both use the
     * bound views. The two StoragePaths values are assigned on every creation, before
     * setupFragments can attach any fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setupToolbar(false, "Recent");
        StoragePaths.legacyVideoDir = new String(Base64.decode(getQWERTCQWERT(), Base64.DEFAULT));
        StoragePaths.legacyVideoDirAlt = new String(Base64.decode(getZXCVBFZXCVB(), Base64.DEFAULT));
        setupViewPager();
        lifecycleHelper = new com.b.a.a.a.a_2(this);
        if (isOnline()) {
            configFetcher = new ConfigFetcher().execute();
            BaseFragment.getActiveNetworkInfo(getActivity());
        }
        // Runs on every creation, so a user who denied a permission earlier is asked again here.
        prepareStorage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help, menu);
        // Returning true makes the inflated help menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than Help go to the base class, whose result is returned unchanged.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.Help:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant re-enters prepareStorage for the next step. A denial is not asked again until
        // the screen is created again.
        switch (requestCode) {
            // Codes 23 and 24 are handled the same way. Only the first result is read, and an
            // empty array, which the platform delivers when a request is interrupted, counts as a
            // denial.
            case 23:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prepareStorage();
                } else {
                    Toast.makeText(getActivity(), "Storage permission is needed", Toast.LENGTH_SHORT).show();
                }
                break;
            case 24:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prepareStorage();
                } else {
                    Toast.makeText(getActivity(), "Storage permission is needed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.b();

    }

    @Override
    protected void onDestroy() {
        // A fetch that is still running must not show its dialog for this destroyed screen.
        if (configFetcher != null)
            configFetcher.cancel(true);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleHelper.a();
    }


    /**
     * Maps each tab container to its page index; the resulting page change reaches the listener
     * from setupViewPager, which repaints the tabs and sets the title.
     */
    @OnClick({R.id.lvRecent, R.id.lvSaved, R.id.lvManually})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lvRecent:
                viewpager.setCurrentItem(0);
                break;
            case R.id.lvSaved:
                viewpager.setCurrentItem(1);
                break;
            case R.id.lvManually:
                viewpager.setCurrentItem(2);
                break;
        }
    }
}
