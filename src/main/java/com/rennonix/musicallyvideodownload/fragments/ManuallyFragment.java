/*
 * Screen where the user enters a video page link. The page is scraped for the author's picture and
 * names and for the video and cover image links, and any of the three media can then be saved to
 * shared storage. onResume fills the link field from the clipboard. The search button runs
 * ScrapeTask, which resets scrapedData, fills it on a worker thread, and on success shows the
 * results and enables the save buttons. Each save button reads its URL from scrapedData and passes
 * URL, folder and file name to DownloadTask. Every click needs a connection first and also
 * advances the ad counter.
 */
package com.rennonix.musicallyvideodownload.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.base.BaseFragment;
import com.rennonix.musicallyvideodownload.util.AdManager;
import com.rennonix.musicallyvideodownload.util.FileUriHelper;
import com.rennonix.musicallyvideodownload.util.StoragePaths;
import com.rennonix.musicallyvideodownload.widget.DButton;
import com.rennonix.musicallyvideodownload.widget.DEditText;
import com.rennonix.musicallyvideodownload.widget.DTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ManuallyFragment extends BaseFragment {

    /**
     * Binding handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    /**
     * ScrapeTask writes the keys profilePic, fullName, userName, videoURL and imageURL, and the
     * save buttons read them. optString returns an empty string for any key that was not found, so
     * a button pressed too early gets an empty URL.
     */
    JSONObject scrapedData = new JSONObject();

    @BindView(R.id.edUrl)
    DEditText edUrl;
    @BindView(R.id.imgProfilePic)
    RoundedImageView imgProfilePic;
    @BindView(R.id.txtFullName)
    DTextView txtFullName;
    @BindView(R.id.txtUserName)
    DTextView txtUserName;
    @BindView(R.id.imgVideoPic)
    RoundedImageView imgVideoPic;
    @BindView(R.id.btnDownloadVideo)
    DButton btnDownloadVideo;
    @BindView(R.id.btnSaveImage)
    DButton btnSaveImage;
    @BindView(R.id.btnSaveProfilePic)
    DButton btnSaveProfilePic;

    /**
     * The three save buttons turn on and off together, because all of them read scrapedData and it
     * is only filled after a successful scrape.
     */
    private void setButtonsEnabled(boolean isEnable) {
        btnDownloadVideo.setEnabled(isEnable);
        btnSaveImage.setEnabled(isEnable);
        btnSaveProfilePic.setEnabled(isEnable);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manually_url, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Placeholder pictures show until a scrape succeeds, and the buttons stay off until then.
        imgProfilePic.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile));
        imgVideoPic.setImageDrawable(getResources().getDrawable(R.drawable.ic_plashholder));
        setButtonsEnabled(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so a link copied in another app is
        // picked up on return. Only the first clip item is read, and its text is null for non-text
        // clips.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
            if (clipText != null) {
                String clipBoardURL = clipText.toString();
                if (clipBoardURL.contains("https://www.musical.ly/v/")) {
                    // For the text "see " + prefix + "abc.html?x=1", urlStart points at the prefix
                    // and urlEnd at the '?', so the field receives prefix + "abc.html".
                    int urlStart = clipBoardURL.indexOf("https://www.musical.ly/v/");
                    // a link without a query string is taken up to its end
                    int urlEnd = clipBoardURL.indexOf("?", urlStart);
                    if (urlEnd == -1)
                        urlEnd = clipBoardURL.length();
                    String clipURL = clipBoardURL.substring(urlStart, urlEnd);
                    // Overwrites whatever the user had typed.
                    edUrl.setText(clipURL);
                }
            }
        }
    }

    @OnClick({R.id.btnDownloadVideo, R.id.btnSaveImage, R.id.btnSaveProfilePic, R.id.imgSearch, R.id.imgClear})
    public void onViewClicked(View view) {
        // Checked before anything else, so an offline click gets the dialog and does not count
        // toward ads.
        if (isNetworkConnected()) {
            // Every online click counts toward the interstitial, including clear and search.
            AdManager.countAndShowAd(getActivity());
            switch (view.getId()) {
                case R.id.btnDownloadVideo:
                    if (permissionHelper.hasWriteStoragePermission()) {
                        // guessFileName takes a name from the URL. When that name lacks ".mp4" the
                        // extension is appended, so a name "v" becomes "v.mp4".
                        String fileName = URLUtil.guessFileName(scrapedData.optString("videoURL"), null, null);
                        if (!fileName.contains(".mp4"))
                            fileName = fileName + ".mp4";
                        // Links without "https:", such as protocol-relative "//host/path" ones,
                        // get "https:" in front. A link that already contains "https:" anywhere is
                        // used unchanged.
                        new DownloadTask().execute(scrapedData.optString("videoURL").contains("https:") ?
                                        scrapedData.optString("videoURL") : String.format("https:%s", scrapedData.optString("videoURL")),
                                StoragePaths.videoDir, fileName);
                    } else {
                        // This only asks for the permission; nothing is downloaded on this click.
                        permissionHelper.requestWriteStoragePermission();
                    }
                    break;
                case R.id.btnSaveImage:
                    if (permissionHelper.hasWriteStoragePermission()) {
                        // Same steps as the video case, using the cover image link, ".jpg" and the
                        // cover image folder.
                        String fileName = URLUtil.guessFileName(scrapedData.optString("imageURL"), null, null);
                        if (!fileName.contains(".jpg"))
                            fileName = fileName + ".jpg";
                        new DownloadTask().execute(scrapedData.optString("imageURL").contains("https:") ?
                                        scrapedData.optString("imageURL") : "https:" + scrapedData.optString("imageURL"),
                                StoragePaths.videoImageDir, fileName);
                    } else {
                        permissionHelper.requestWriteStoragePermission();
                    }
                    break;
                case R.id.btnSaveProfilePic:
                    if (permissionHelper.hasWriteStoragePermission()) {
                        // Same steps again for the author's picture, saved to the profile image
                        // folder.
                        String fileName = URLUtil.guessFileName(scrapedData.optString("profilePic"), null, null);
                        if (!fileName.contains(".jpg"))
                            fileName = fileName + ".jpg";
                        new DownloadTask().execute(scrapedData.optString("profilePic").contains("https:") ?
                                        scrapedData.optString("profilePic") : "https:" + scrapedData.optString("profilePic"),
                                StoragePaths.profileImageDir, fileName);
                    } else {
                        permissionHelper.requestWriteStoragePermission();
                    }
                    break;
                case R.id.imgClear:
                    edUrl.setText("");
                    break;
                case R.id.imgSearch:
                    // The text is trimmed only for this test; the cutting below works on the
                    // untrimmed field text.
                    String url = edUrl.getText().toString().trim();
                    if (!url.isEmpty()) {
                        // Text that already is exactly a page link ending in "html" is scraped
                        // unchanged; anything else is first cut down to the link inside it.
                        if (url.startsWith("https://www.musical.ly/v/") && url.endsWith("html"))
                            new ScrapeTask().execute(url);
                        else {
                            String clipURL = null;
                            // a link without a query string is taken up to its end
                            int urlEnd = edUrl.getText().toString().indexOf("?");
                            try {
                                clipURL = edUrl.getText().toString().substring(edUrl.getText().toString().indexOf("https://www.musical.ly/v/"),
                                        urlEnd == -1 ? edUrl.length() : urlEnd);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new ScrapeTask().execute(clipURL);
                        }
                    } else
                        showToast("Please add url", true);
                    break;
            }
        } else {
            // Offline clicks of any button end at this dialog, and its button closes the app.
            showNoInternetDialog();
        }
    }

    /**
     * onPreExecute runs on the UI thread, doInBackground on a worker thread, and onPostExecute
     * back on the UI thread. An empty string is the failure signal passed from the worker side to
     * the UI side.
     */
    private class ScrapeTask extends AsyncTask<String, Void, String> {

        /**
         * Fetches and parses the page with a 5000 ms timeout. Author fields are read by position
         * under the first element of class "text": the picture src from its first child's
         * children, and the full name and user name from the first two children of its second
         * child. A missing position throws, and the whole scrape returns an empty string. The two
         * media links come from head tags whose property is og:video:secure_url or og:image; if a
         * tag appears twice, the later one wins.
         */
        protected String scrapeVideoInfo(String... url) {
            URL urlObj = null;
            try {
                urlObj = new URL(url[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed link fails the scrape before any network access.
                return "";
            }

            try {
                Document doc = Jsoup.parse(urlObj, 5000);
                Elements img = doc.body().getElementsByClass("text");
                try {
                    scrapedData.put("profilePic", img.get(0).children().get(0).children().attr("src"));
                    scrapedData.put("fullName", img.get(0).children().get(1).children().get(0).text());
                    scrapedData.put("userName", img.get(0).children().get(1).children().get(1).text());
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }

                // A missing tag does not fail the scrape: its key stays absent, the result is
                // still non-empty, and the save buttons later read an empty URL.
                Elements meta = doc.head().children();
                for (int n = 0; n < meta.size(); n++) {
                    if (meta.get(n).attr("property").equals("og:video:secure_url")) {
                        try {
                            scrapedData.put("videoURL", meta.get(n).attr("content"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                    if (meta.get(n).attr("property").equals("og:image")) {
                        try {
                            scrapedData.put("imageURL", meta.get(n).attr("content"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

            // The fields are sent as JSON text and parsed again on the UI thread.
            return scrapedData.toString();
        }

        protected void onProgress(Void... progress) {
        }

        /**
         * Runs on the UI thread. An empty result leaves the shown names, pictures and disabled
         * buttons as they were. Otherwise it fills the names, loads both pictures with Picasso,
         * prefixing "https:" the same way the downloads do, and enables saving. The progress
         * dialog from onPreExecute is dismissed in every case, including a JSON parse failure.
         */
        protected void onScrapeComplete(String result) {
            try {
                if (!result.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(result);
                    txtFullName.setText(jsonObject.optString("fullName"));
                    txtUserName.setText(jsonObject.optString("userName"));
                    Picasso.get().load(jsonObject.optString("imageURL").contains("https:") ?
                            jsonObject.optString("imageURL") : "https:" + jsonObject.optString("imageURL"))
                            .placeholder(getResources().getDrawable(R.drawable.ic_plashholder)).into(imgVideoPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            // A failed load puts the placeholder back instead of leaving the view
                            // empty.
                            imgVideoPic.setImageDrawable(getResources().getDrawable(R.drawable.ic_plashholder));
                        }
                    });
                    Picasso.get().load(jsonObject.optString("profilePic").contains("https:") ?
                            jsonObject.optString("profilePic") : "https:" + jsonObject.optString("profilePic"))
                            .placeholder(getResources().getDrawable(R.drawable.ic_profile)).into(imgProfilePic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            imgProfilePic.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile));
                        }
                    });
                    setButtonsEnabled(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dismissProgressDialog();
        }

        protected void onPreExecute() {
            // a failed search leaves nothing of an earlier video to save
            scrapedData = new JSONObject();
            // The buttons stay off until the new scrape succeeds.
            setButtonsEnabled(false);
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the worker thread, so the page fetch stays off the UI thread.
            return scrapeVideoInfo(params);
        }

        protected void onProgressUpdate(Void[] progress) {
            onProgress(progress);
        }

        protected void onPostExecute(String result) {
            // a screen rotated or left meanwhile has dropped this page
            if (isAdded())
                onScrapeComplete(result);
        }
    }

    /**
     * The parameters are, in order, the download URL, the target folder and the file name. The
     * result is "Success", or an empty string after any exception.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        /**
         * mkdir creates only the last level of the folder path, so the parent folder must already
         * exist for the write to succeed. The whole response is read into memory, then written to
         * dir/name in one go, replacing any existing file. The media scanner is then asked to
         * index the file twice, once by a scan broadcast and once through MediaScannerConnection.
         * Any exception is logged and turns into an empty string.
         */
        protected String downloadFile(String... url) {
            try {
                File dir = new File(url[1]);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                URL u = new URL(url[0]);
                // This separate connection is used only to read the length that sizes the buffer.
                int file_size = u.openConnection().getContentLength();
                DataInputStream stream = new DataInputStream(u.openStream());
                // the length is -1 when the server sends none, so the body is read to its end
                ByteArrayOutputStream body = new ByteArrayOutputStream(Math.max(file_size, 0));
                // The body is read in 8192-byte chunks until read returns -1, so the result does
                // not depend on the reported length.
                byte[] chunk = new byte[8192];
                for (int n; (n = stream.read(chunk)) != -1; )
                    body.write(chunk, 0, n);
                byte[] buffer = body.toByteArray();
                stream.close();
                File file_store = new File(dir, url[2]);
                DataOutputStream output = new DataOutputStream(new FileOutputStream(file_store));
                output.write(buffer);
                output.flush();
                output.close();

                // add it to gallery
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                // FileUriHelper builds the file's Uri and is also given the intent.
                Uri fileUri = FileUriHelper.getUri(getActivity(), file_store, mediaScanIntent);

                mediaScanIntent.setData(fileUri);
                getActivity().sendBroadcast(mediaScanIntent);
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{file_store.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            public void onScanCompleted(String path, Uri uri) {
                                Log.e("grokkingandroid",
                                        "file " + path + " was scanned seccessfully: " +
                                                uri);
                            }
                        });
                // Any non-empty result counts as success in onDownloadComplete.
                return "Success";
            } catch (Exception e) {
                Log.e("grokkingandroid", e.toString());
                return "";
            }
        }

        /**
         * A short toast reports failure when the result is empty and success otherwise; then the
         * dialog shown in onPreExecute is closed.
         */
        protected void onDownloadComplete(String result) {
            Toast.makeText(getActivity(), result.isEmpty() ? "download failed!" : "download complete!", Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return downloadFile(params);
        }

        protected void onProgress(Void... progress) {
        }

        @Override
        protected void onProgressUpdate(Void[] progress) {
            onProgress(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            // Skipped when the fragment is no longer attached, because the toast and the dialog
            // need the activity.
            if (isAdded())
                onDownloadComplete(result);
        }
    }

}
