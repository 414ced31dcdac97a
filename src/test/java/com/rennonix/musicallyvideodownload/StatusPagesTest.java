/*
 * Each test starts with fresh storage and a launched app. It writes video files into the cache
 * folders or the saved folder, then calls onRefresh on a page to list them. App.row waits until a
 * list shows the expected row count. The checks cover ordering by age, the file filter, opening
 * and sharing intents, saved copies, the fallback folder, the placeholder and the missing-viewer
 * toast.
 */
package com.rennonix.musicallyvideodownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rennonix.musicallyvideodownload.activities.MainActivity;
import com.rennonix.musicallyvideodownload.fragments.RecentFragment;
import com.rennonix.musicallyvideodownload.fragments.SavedFragment;
import com.rennonix.musicallyvideodownload.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The Recent and Saved pages, and the VideoLoader rules under them. */
@RunWith(RobolectricTestRunner.class)
public class StatusPagesTest {
    private MainActivity main;
    /**
     * Set in setUp; tests that need the Saved page look it up the same way.
     */
    private RecentFragment recent;

    @Before
    public void setUp() throws Exception {
        App.storage();
        main = App.launch();
        recent = App.fragment(main, RecentFragment.class);
    }

    private View instructions(android.support.v4.app.Fragment page) {
        return page.getView().findViewById(R.id.txtPlashHolder);
    }

    @Test
    public void recentListsCachedVideosNewestFirstAndSavesOneToSaved() throws Exception {
        // While the cache folder is empty the placeholder is shown.
        App.waitFor(() -> instructions(recent).getVisibility() == View.VISIBLE);
        File cache = new File(App.SDCARD, StoragePaths.legacyVideoDir);
        File older = App.video(new File(cache, "older"), 1000000);
        App.video(new File(cache, "newer"), 2000000);
        // An empty file has no MP4 header and is not listed, so two rows are expected.
        new FileOutputStream(new File(cache, "notes")).close();
        recent.onRefresh();

        // Row 0 is the newer file, because a later lastModified comes first.
        App.row(recent, 0, 2).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The type is video/mp4 even though the cached file has no ending.
        assertEquals("video/mp4", viewer.getType());
        assertTrue(viewer.getData().getPath().endsWith("/newer"));
        assertFalse(instructions(recent).getVisibility() == View.VISIBLE);

        App.row(recent, 1, 2).findViewById(R.id.ibSaveToGallery).performClick();
        // Saving appends .mp4 to the cached name and copies the bytes into videoDir.
        assertArrayEquals(App.bytes(older), App.bytes(new File(StoragePaths.videoDir, "older.mp4")));
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
        // The Saved page then lists the copy as its only row.
        App.row(App.fragment(main, SavedFragment.class), 0, 1);
    }

    @Test
    public void savedSharesFileThroughChooser() throws Exception {
        File clip = App.video(new File(StoragePaths.videoDir, "clip.mp4"), 1000000);
        SavedFragment saved = App.fragment(main, SavedFragment.class);
        saved.onRefresh();
        // On the Saved page this button shares the file through a chooser instead of saving it.
        App.row(saved, 0, 1).findViewById(R.id.ibSaveToGallery).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/" + clip.getName()));
    }

    @Test
    public void loaderFallsBackToSecondFolderAndReportsEmptyFolder() throws Exception {
        // Only the alternative cache folder holds a file, and it is still listed.
        File video = App.video(new File(App.SDCARD, StoragePaths.legacyVideoDirAlt + "/only"), 1000000);
        recent.onRefresh();
        App.row(recent, 0, 1);
        video.delete();
        recent.onRefresh();
        // Once that folder is empty again, refreshing brings the placeholder back.
        App.waitFor(() -> instructions(recent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void saveKeepsMp4EndingAndReplacesOldCopy() throws Exception {
        File cached = App.video(new File(App.SDCARD, StoragePaths.legacyVideoDir + "/clip.mp4"), 1000000);
        File copy = new File(StoragePaths.videoDir, "clip.mp4");
        // An empty file with the same name is overwritten, and no second .mp4 is added because the
        // name already ends with it.
        new FileOutputStream(copy).close();
        recent.onRefresh();
        App.row(recent, 0, 1).findViewById(R.id.ibSaveToGallery).performClick();
        assertArrayEquals(App.bytes(cached), App.bytes(copy));
    }

    @Test
    public void rowWithoutViewerSaysSo() throws Exception {
        App.video(new File(StoragePaths.videoDir, "clip.mp4"), 1000000);
        SavedFragment saved = App.fragment(main, SavedFragment.class);
        saved.onRefresh();
        // checkActivities makes starting an intent that no activity resolves throw, as on a phone
        // with no matching viewer; the row reports this with a toast.
        shadowOf(main.getApplication()).checkActivities(true);
        App.row(saved, 0, 1).performClick();
        assertEquals(main.getString(R.string.No_viewer_found), ShadowToast.getTextOfLatestToast());
    }
}
