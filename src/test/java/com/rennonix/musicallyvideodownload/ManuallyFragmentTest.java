/*
 * Runs the Manually page end to end against the served pages: a link taken from the clipboard, a
 * search that fills in the author and images, and the three download buttons writing into their
 * StoragePaths folders. It also covers a failed download, work finishing after the screen is
 * recreated, empty and unknown links, clear, and the offline dialog. Saved bytes are compared with
 * the files under target/www/media.
 */
package com.rennonix.musicallyvideodownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.musicallyvideodownload.activities.MainActivity;
import com.rennonix.musicallyvideodownload.fragments.ManuallyFragment;
import com.rennonix.musicallyvideodownload.util.StoragePaths;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManuallyFragmentTest {
    /**
     * Tests change its number to reach other served pages: one with absolute links and one that is
     * missing.
     */
    private static final String PAGE = "https://www.musical.ly/v/6571234567890123456.html";

    @Before
    public void setUp() {
        App.storage();
    }

    private View page(MainActivity main) {
        return App.fragment(main, ManuallyFragment.class).getView();
    }

    private void click(View page, int id) throws InterruptedException {
        App.click(page.findViewById(id));
    }

    private static int shownWidth(View page, int id) {
        // Reads the width of the bitmap inside the image view's RoundedDrawable; while the view
        // holds any other drawable type this throws ClassCastException.
        return ((RoundedDrawable) ((ImageView) page.findViewById(id)).getDrawable()).getSourceBitmap().getWidth();
    }

    @Test
    public void clipboardLinkSearchesAndDownloadsEachFile() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has text around the link and a query after it; the field must end up with just
        // the link.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "Look " + PAGE + "?lang=en"));
        View page = page(App.launch());
        // The field is filled at launch, before any click.
        assertEquals(PAGE, ((EditText) page.findViewById(R.id.edUrl)).getText().toString());

        click(page, R.id.imgSearch);
        TextView fullName = page.findViewById(R.id.txtFullName);
        App.waitFor(() -> fullName.getText().length() > 0);
        assertEquals("Jane Doe", fullName.getText().toString());
        assertEquals("@janedoe", ((TextView) page.findViewById(R.id.txtUserName)).getText().toString());
        // The served cover is 90 pixels wide and the picture 64, unlike the placeholders.
        App.waitFor(() -> shownWidth(page, R.id.imgVideoPic) == 90 && shownWidth(page, R.id.imgProfilePic) == 64);

        int[] buttons = {R.id.btnDownloadVideo, R.id.btnSaveImage, R.id.btnSaveProfilePic};
        String[] folders = {StoragePaths.videoDir, StoragePaths.videoImageDir, StoragePaths.profileImageDir};
        String[] names = {"video.mp4", "cover.jpg", "avatar.jpg"};
        for (int i = 0; i < 3; i++) {
            // Each button is enabled once a search has succeeded; after a missing page it stays
            // disabled.
            assertTrue(page.findViewById(buttons[i]).isEnabled());
            // Reset so the wait below cannot match the toast left by the previous download.
            ShadowToast.reset();
            click(page, buttons[i]);
            App.waitFor(() -> "download complete!".equals(ShadowToast.getTextOfLatestToast()));
            // Each file keeps its served name inside its own folder.
            assertArrayEquals(App.bytes(new File("target/www/media/" + names[i])),
                    App.bytes(new File(folders[i], names[i])));
        }
    }

    @Test
    public void absoluteLinksAndAFailedDownload() throws Exception {
        View page = page(App.launch());
        ((EditText) page.findViewById(R.id.edUrl)).setText(PAGE.replace("456.html", "457.html"));
        click(page, R.id.imgSearch);
        App.waitFor(() -> shownWidth(page, R.id.imgProfilePic) == 64);
        click(page, R.id.btnDownloadVideo);
        App.waitFor(() -> "download complete!".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(App.bytes(new File("target/www/media/video.mp4")),
                App.bytes(new File(StoragePaths.videoDir, "video.mp4")));
        click(page, R.id.btnSaveImage);
        // Saving this page's cover fails and reports it by toast.
        App.waitFor(() -> "download failed!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchAndDownloadEndingAfterRotation() throws Exception {
        // Held tasks let the search, and later the download, finish only after the screen is
        // recreated.
        List<Runnable> tasks = App.holdTasks();
        MainActivity main = App.launch();
        ((EditText) page(main).findViewById(R.id.edUrl)).setText(PAGE);
        click(page(main), R.id.imgSearch);
        // runHeld then delivers the search result after the screen it came from is gone; the test
        // passes only if that does not throw.
        main.recreate();
        App.runHeld(tasks);

        // A second launch in the same test: the executor override is still in place, so its tasks
        // are held too.
        main = App.launch();
        View page = page(main);
        ((EditText) page.findViewById(R.id.edUrl)).setText(PAGE);
        click(page, R.id.imgSearch);
        // Runs the search so the download has results to work on.
        App.runHeld(tasks);
        click(page, R.id.btnDownloadVideo);
        main.recreate();
        App.runHeld(tasks);
        // The download that ends after recreation still writes the file.
        assertTrue(new File(StoragePaths.videoDir, "video.mp4").isFile());
    }

    @Test
    public void emptyFieldMissingPageAndClear() throws Exception {
        View page = page(App.launch());
        EditText url = page.findViewById(R.id.edUrl);
        click(page, R.id.imgSearch);
        // An empty field gives this toast and starts no search.
        assertEquals("Please add url", ShadowToast.getTextOfLatestToast());

        // A number the server has no page for.
        url.setText(PAGE.replace("6571234567890123456", "404"));
        click(page, R.id.imgSearch);
        App.waitForTasks();
        // After a missing page no author is shown.
        assertEquals("", ((TextView) page.findViewById(R.id.txtFullName)).getText().toString());
        assertFalse(page.findViewById(R.id.btnDownloadVideo).isEnabled());

        click(page, R.id.imgClear);
        assertEquals("", url.getText().toString());
    }

    @Test
    public void offlineButtonShowsNoInternetDialogWhoseOkClosesApp() throws Exception {
        MainActivity main = App.launch();
        // With no active network, the search click shows the no-internet dialog instead of
        // fetching.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(page(main), R.id.imgSearch);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.title_no_internet),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        App.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Its OK button finishes the activity.
        assertTrue(main.isFinishing());
    }
}
