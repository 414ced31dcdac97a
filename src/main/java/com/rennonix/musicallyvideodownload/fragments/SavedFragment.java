/*
 * Shows a three-column grid of items from a VideoLoader. The user can open an item in an external
 * viewer or share it through a chooser. The loader is kept in a static field so RecentFragment can
 * start a reload after it saves a file. Each onCreateView replaces that loader with a new one tied
 * to the current instance. Loading starts in onResume and on swipe refresh, and onLoaded or
 * onError switch between the grid and the instruction text.
 */
package com.rennonix.musicallyvideodownload.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.adapters.StatusAdapter;
import com.rennonix.musicallyvideodownload.base.BaseFragment;
import com.rennonix.musicallyvideodownload.model.StatusItem;
import com.rennonix.musicallyvideodownload.util.AdManager;
import com.rennonix.musicallyvideodownload.util.FileUriHelper;
import com.rennonix.musicallyvideodownload.util.VideoLoader;

import java.util.List;

public class SavedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, StatusAdapter.RowListener, VideoLoader.VideoLoadListener {

    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.rvStatuses)
    RecyclerView rvStatuses;
    @BindView(R.id.txtPlashHolder)
    TextView txtPlashHolder;

    /**
     * Static and public so another fragment can call load on it. It keeps this instance as its
     * listener until the next onCreateView replaces it.
     */
    public static VideoLoader repository;
    List<StatusItem> statuses;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statuses, container, false);
        unbinder = ButterKnife.bind(this, view);
        rvStatuses.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        swipeToRefresh.setOnRefreshListener(this);
        swipeToRefresh.setRefreshing(true);
        txtPlashHolder.setText("1. Click on Download Button.\n\n" +
                "2. Here You can find all your Downloaded Video.\n\n" +
                "3. if you have any trouble to find your Downloaded video then please swipe down to refresh this page.\n\n" +
                "4. Now, Click on Share Button.");
        // The flag true, against false in RecentFragment, is passed both here and to
        // StatusAdapter.
        repository = new VideoLoader(getActivity(), this, true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        swipeToRefresh.setRefreshing(true);
        repository.load();
    }

    @Override
    public void onRefresh() {
        repository.load();
    }

    @Override
    public void onRowClick(int position) {
        AdManager.countAndShowAd(getActivity());
        StatusItem item = statuses.get(position);
        // Video items open as MP4, and all others as JPEG.
        String type = item.isVideo() ? "video/mp4" : "image/jpg";
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(FileUriHelper.getUri(getActivity(), item.getFile(), intent), type);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.No_viewer_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveClick(int position) {

    }

    @Override
    public void onShareClick(int position) {
        Toast.makeText(getActivity(), "Choose app to share", Toast.LENGTH_SHORT).show();
        StatusItem item = statuses.get(position);
        Intent intent = new Intent(Intent.ACTION_SEND);
        String type = item.isVideo() ? "video/mp4" : "image/jpg";
        intent.setType(type);
        // The file goes in as the stream extra, using a uri from FileUriHelper, which also
        // receives the intent. The text extra adds a line built from this app's package name.
        intent.putExtra(Intent.EXTRA_STREAM, FileUriHelper.getUri(getActivity(), item.getFile(), intent));
        intent.putExtra(Intent.EXTRA_TEXT, "Shared using Musically Video Downloader \n https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        // A chooser asks the user to pick the target app every time instead of using a remembered
        // default.
        startActivity(Intent.createChooser(intent, "Share using"));
    }

    @Override
    public void onLoaded() {
        // When the fragment is no longer attached, all UI work is skipped, since getActivity would
        // return null.
        if (isAdded()) {
            swipeToRefresh.setRefreshing(false);
            // The old list is emptied, and then it is replaced by the loader's list and a new
            // adapter.
            if (statuses != null) {
                statuses.clear();
            }
            statuses = repository.getVideos();
            rvStatuses.setAdapter(new StatusAdapter(getActivity(), statuses, this, true));
            txtPlashHolder.setVisibility(View.GONE);
            rvStatuses.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
        if (isAdded()) {
            // On failure the grid is hidden behind the instruction text and the spinner stops.
            txtPlashHolder.setVisibility(View.VISIBLE);
            rvStatuses.setVisibility(View.GONE);
            swipeToRefresh.setRefreshing(false);
        }
    }
}
