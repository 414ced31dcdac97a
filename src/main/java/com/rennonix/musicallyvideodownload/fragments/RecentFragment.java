/*
 * Shows a three-column grid of media items from a VideoLoader. The user can open an item in an
 * external viewer or copy it into the shared video folder. A load starts in onResume with the
 * spinner on, and again on each swipe refresh. The loader answers through onLoaded or onError,
 * which switch between the grid and the instruction text. The statuses list backs the adapter, and
 * the row callbacks look items up in it by position. After a save, SavedFragment's static loader
 * is told to reload, so the other screen shows the new copy.
 */
package com.rennonix.musicallyvideodownload.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.adapters.StatusAdapter;
import com.rennonix.musicallyvideodownload.base.BaseFragment;
import com.rennonix.musicallyvideodownload.model.StatusItem;
import com.rennonix.musicallyvideodownload.util.AdManager;
import com.rennonix.musicallyvideodownload.util.FileUriHelper;
import com.rennonix.musicallyvideodownload.util.StoragePaths;
import com.rennonix.musicallyvideodownload.util.VideoLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RecentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, StatusAdapter.RowListener, VideoLoader.VideoLoadListener {

    @BindView(R.id.rvStatuses)
    RecyclerView rvStatuses;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.txtPlashHolder)
    TextView txtPlashHolder;

    /**
     * Built with this fragment as its listener and the flag false, while SavedFragment passes
     * true. The same flag also goes to StatusAdapter.
     */
    public VideoLoader repository;
    /**
     * Replaced on each successful load. It stays null until onLoaded first runs.
     */
    List<StatusItem> statuses;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statuses, container, false);
        unbinder = ButterKnife.bind(this, view);
        rvStatuses.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        swipeToRefresh.setOnRefreshListener(this);
        swipeToRefresh.setRefreshing(true);
        txtPlashHolder.setText("1. Open Musical.ly in your phone.\n\n" +
                "2. Please watch full video.\n\n" +
                "3. Open This App again.\n\n" +
                "4. if you have any trouble to find your video then please swipe down to refresh this page. \n\n" +
                "5. Here You can find your all watched Videos.\n\n" +
                "6. Now, Click on Download Button.");
        // The loader is created after binding so its callbacks can use the bound views. The first
        // load starts in onResume, not here.
        repository = new VideoLoader(getActivity(), this, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout already shows its spinner when this fires, so only the load is
        // started.
        repository.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        swipeToRefresh.setRefreshing(true);
        repository.load();
    }

    @Override
    public void onRowClick(int position) {
        AdManager.countAndShowAd(getActivity());
        StatusItem item = statuses.get(position);
        // The MIME type depends only on the item: a video is sent as MP4, anything else as JPEG.
        String type = item.isVideo() ? "video/mp4" : "image/jpg";
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(FileUriHelper.getUri(getActivity(), item.getFile(), intent), type);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // startActivity throws this when no installed app handles a view intent of this type.
            showToast(R.string.No_viewer_found, true);
        }
    }

    @Override
    public void onSaveClick(int position) {
        AdManager.countAndShowAd(getActivity());
        File destFolder = new File(StoragePaths.videoDir);
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }
        StatusItem item = statuses.get(position);
        File destFile;
        // Makes sure the copy ends in .mp4 without doubling it. A name of clip becomes clip.mp4,
        // and clip.mp4 stays as it is.
        if (!item.getName().endsWith(".mp4")) {
            destFile = new File(destFolder + File.separator + item.getName() + ".mp4");
        } else {
            destFile = new File(destFolder + File.separator + item.getName());
        }
        // An earlier copy with the same name is deleted first, so saving again replaces it.
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            copyFile(item.getFile(), destFile);
            showToast(R.string.Saved_to_gallery, true);
            // The broadcast and the MediaScannerConnection scan both ask the media store to index
            // the new file, so gallery apps can list it. The scan callback only logs the path and
            // the resulting uri.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = FileUriHelper.getUri(getActivity(), destFile, scanIntent);
            scanIntent.setData(contentUri);
            getActivity().sendBroadcast(scanIntent);
            MediaScannerConnection.scanFile(getActivity(), new String[]{destFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.e("grokkingandroid", "file " + path + " was scanned seccessfully: " + uri);
                }
            });
            // Reloads the static loader held by SavedFragment so its grid includes this copy.
            SavedFragment.repository.load();
        } catch (IOException e) {
            e.printStackTrace();
            showToast(R.string.Failed_to_save_to_gallery, true);
        }
    }

    @Override
    public void onShareClick(int position) {
    }

    @Override
    public void onLoaded() {
        // When the fragment is no longer attached, all UI work is skipped, since getActivity would
        // return null.
        if (isAdded()) {
            swipeToRefresh.setRefreshing(false);
            if (statuses != null) {
                // The old list is emptied, and then the field points at the loader's new list,
                // which a fresh StatusAdapter displays.
                statuses.clear();
            }
            statuses = repository.getVideos();
            rvStatuses.setAdapter(new StatusAdapter(getActivity(), statuses, this, false));
            txtPlashHolder.setVisibility(View.GONE);
            rvStatuses.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
        if (isAdded()) {
            // On failure the instruction text replaces the grid, the old list is emptied and the
            // spinner stops.
            txtPlashHolder.setVisibility(View.VISIBLE);
            rvStatuses.setVisibility(View.GONE);
            if (statuses != null) {
                statuses.clear();
            }
            swipeToRefresh.setRefreshing(false);
        }
    }
}
