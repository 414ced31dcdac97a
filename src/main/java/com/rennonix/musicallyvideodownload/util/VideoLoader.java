/*
 * Lists the videos in one folder on a background thread and hands the list to a listener on the UI
 * thread. load picks the folder: the app's own video folder, or else the first legacy folder,
 * falling back to the alternate legacy folder when the first does not exist. Files are sorted
 * newest first and wrapped as StatusItem, keeping only those whose isVideo is true. The list
 * becomes visible through getVideos just before onLoaded; every failure goes to onError on the UI
 * thread instead. getVideos returns null until the first successful load.
 */
package com.rennonix.musicallyvideodownload.util;

import android.app.Activity;
import android.os.Environment;

import com.rennonix.musicallyvideodownload.model.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class VideoLoader {

    /**
     * Compares f2 to f1, so larger lastModified times sort first: files stamped 200 and 100 come
     * out as 200, then 100.
     */
    private static final Comparator<File> newestFirst = new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
            return Long.compare(f2.lastModified(), f1.lastModified());
        }
    };

    public interface VideoLoadListener {

        void onLoaded();

        void onError(String error);
    }

    private final Activity activity;
    private final VideoLoadListener listener;
    private File dir;
    private boolean useDefaultDir;
    private List<StatusItem> videos;

    public VideoLoader(Activity activity,
                       VideoLoadListener listener, boolean useDefaultDir) {
        this.activity = activity;
        this.listener = listener;
        this.useDefaultDir = useDefaultDir;
    }

    /**
     * Called from load's worker thread, so the listener is always invoked on the UI thread.
     */
    private void notifyError(final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    public void load() {
        if (useDefaultDir)
            this.dir = new File(StoragePaths.videoDir);
        else {
            this.dir = new File(Environment.getExternalStorageDirectory() + File.separator +
                    StoragePaths.legacyVideoDir);
            // Only this existence check decides the fallback; whether the alternate folder exists
            // is tested below.
            if (!dir.exists()) {
                this.dir = new File(Environment.getExternalStorageDirectory() + File.separator +
                        StoragePaths.legacyVideoDirAlt);
            }
        }

        // A missing folder reports the error at once, without starting a thread.
        if (dir.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = dir.listFiles();
                    // each load fills its own list, which the UI thread takes once it is full
                    final List<StatusItem> found = new ArrayList<>();
                    // An empty folder, or one that listFiles cannot read and so returns null,
                    // reports the error. A folder with files but no videos still succeeds, with an
                    // empty list.
                    if (files != null && files.length > 0) {
                        Arrays.sort(files, newestFirst);

                        for (final File file : files) {
                            StatusItem item = new StatusItem(file,
                                    file.getName(), file.getAbsolutePath());
                            if (item.isVideo()) {
                                found.add(item);
                            }
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Assigned before onLoaded so the listener can read the new list
                                // through getVideos.
                                videos = found;
                                listener.onLoaded();
                            }
                        });
                    } else {
                        notifyError("Video not found watch full Video in Musical.ly app!");
                    }
                }
            }).start();
        } else
            notifyError("Video not found watch full Video in Musical.ly app!");
    }

    public List<StatusItem> getVideos() {
        return videos;
    }
}
