/*
 * Shared base for fragments. In onCreate it builds one reusable Toast and the preference and
 * permission helpers for the host activity. Subclasses then use its helpers for toasts, a blocking
 * progress dialog, a no-connection dialog and a connectivity check. The toast and the helper
 * fields exist only after onCreate, so nothing may use them earlier. showProgressDialog and
 * dismissProgressDialog share the single progressDialog field, so the dismiss closes whichever
 * dialog was shown last. copyFile is a static file copy that stands apart from the rest.
 */
package com.rennonix.musicallyvideodownload.base;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.util.PermissionHelper;
import com.rennonix.musicallyvideodownload.util.PrefsHelper;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class BaseFragment extends Fragment {
    /**
     * One Toast serves both showToast overloads; each call changes its text and duration and shows
     * it again.
     */
    private Toast toast;
    public PrefsHelper prefHelper;
    public PermissionHelper permissionHelper;

    static {
        // To use vector drawable on pre-lollipop
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Returns null when the device has no active network, which isNetworkConnected checks for.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Creates any missing parent folders and the target file, then moves all src.size() bytes in
     * one channel transfer from offset 0. Opening dst with FileOutputStream truncates an existing
     * file, so its old contents are replaced. Both channels are closed in finally even when the
     * transfer throws, and the IOException still reaches the caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Posts to the UI thread, so worker threads may call it; isShort picks LENGTH_SHORT, otherwise
     * LENGTH_LONG.
     */
    public void showToast(final int string_resId, final boolean isShort) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast.setText(getString(string_resId));
                toast.setDuration(isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Same as the resource overload but takes literal text.
     */
    public void showToast(final String msg, final boolean isShort) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast.setText(msg);
                toast.setDuration(isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    AlertDialog progressDialog;

    /**
     * Because the dialog is not cancelable, back presses and outside taps leave it open, and only
     * dismissProgressDialog closes it. Each call replaces the dialog held in progressDialog.
     */
    public void showProgressDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.progress_dialog, null);
        progressDialog = new AlertDialog.Builder(getActivity())
                .setView(view).create();
        // The transparent window background leaves only the inflated spinner layout visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCancelable(false);
        RotateLoading rotateLoading = view.findViewById(R.id.rotateloading);
        // The spinner is started before show so it is already turning when the dialog appears.
        rotateLoading.start();
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * The dialog is not cancelable. Its only button closes the dialog, then calls finishAffinity
     * to finish this activity and the ones below it in the task, so accepting the message leaves
     * the app.
     */
    public void showNoInternetDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.title_no_internet))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        getActivity().finishAffinity();
                    }
                }).create().show();
    }

    /**
     * True only when an active network exists and reports itself connected; a network that is
     * still connecting gives false.
     */
    public boolean isNetworkConnected() {
        NetworkInfo activeNet = getActiveNetworkInfo(getActivity());
        return activeNet != null && activeNet.isConnected();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once with empty text, so the showToast methods only update and re-show it.
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
        prefHelper = new PrefsHelper(getActivity());
        permissionHelper = new PermissionHelper(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
