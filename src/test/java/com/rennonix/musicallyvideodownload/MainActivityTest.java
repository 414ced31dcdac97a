/*
 * Covers MainActivity's start: the splash hand-off after 2 s, the order of the storage permission
 * requests and what waits for both grants, and a denial. It also covers the bottom tabs, the
 * update check against the served version reply and the Help menu. Each test starts from empty
 * storage. The version reply is the file target/www/version.json, which
 * updateDialogOnlyForNewerVersion restores when it ends.
 */
package com.rennonix.musicallyvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.rennonix.musicallyvideodownload.activities.HelpActivity;
import com.rennonix.musicallyvideodownload.activities.MainActivity;
import com.rennonix.musicallyvideodownload.activities.SplashScreen;
import com.rennonix.musicallyvideodownload.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        App.storage();
    }

    @Test
    public void splashOpensMainActivityAfterTwoSecondsAndFinishes() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 1.9 s is just under the delay, so nothing has started yet; the next 100 ms reaches it
        // exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // peek leaves the intent in place, while getNext below consumes it.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash must also finish itself once it starts MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void asksWriteThenReadPermissionThenBuildsPages() throws Exception {
        MainActivity main = App.launchWithoutPermissions();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Write is asked first; read is asked only after write is granted.
        ShadowActivity.PermissionsRequest write = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, write.requestedPermissions[0]);
        App.grant(main, write);
        ShadowActivity.PermissionsRequest read = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, read.requestedPermissions[0]);
        // Before the second grant there are no pages and no video folder, so both wait for read
        // permission.
        assertNull(pager.getAdapter());
        assertFalse(new File(StoragePaths.videoDir).exists());
        App.grant(main, read);
        // Three pages, matching the three tabs used in tabSwitchesPageTitleAndHighlight.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(new File(StoragePaths.videoDir).isDirectory());
    }

    @Test
    public void deniedPermissionIsNotAskedAgain() throws Exception {
        MainActivity main = App.launchWithoutPermissions();
        ShadowActivity.PermissionsRequest write = shadowOf(main).getLastRequestedPermission();
        App.answer(main, write, PackageManager.PERMISSION_DENIED);
        // The same request object means no new request followed the denial.
        assertSame(write, shadowOf(main).getLastRequestedPermission());
        assertEquals("Storage permission is needed", ShadowToast.getTextOfLatestToast());
        // No pages are built when permission is refused.
        assertNull(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter());
    }

    @Test
    public void tabSwitchesPageTitleAndHighlight() throws Exception {
        MainActivity main = App.launch();
        int[] tabs = {R.id.lvRecent, R.id.lvSaved, R.id.lvManually};
        int[] texts = {R.id.txtRecent, R.id.txtSaved, R.id.txtManually};
        // The selected tab's label uses colorPrimary and the others use dim_black.
        int primary = main.getResources().getColor(R.color.colorPrimary);
        int dim = main.getResources().getColor(R.color.dim_black);
        for (int page : new int[]{2, 1, 0}) {
            App.click(main.findViewById(tabs[page]));
            assertEquals(page, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
            TextView selected = main.findViewById(texts[page]);
            // The toolbar title copies the selected tab's label.
            assertEquals(selected.getText(), ((TextView) main.findViewById(R.id.toolbarTitle)).getText());
            for (int tab = 0; tab < 3; tab++)
                assertEquals(tab == page ? primary : dim, ((TextView) main.findViewById(texts[tab])).getCurrentTextColor());
        }
    }

    @Test
    public void updateDialogOnlyForNewerVersion() throws Exception {
        File version = new File("target/www/version.json");
        try {
            // A version code of "2" is newer than the installed one, while "1" below is not, so
            // only this reply shows the dialog.
            MainActivity main = launchWithServedVersion(version, "{\"latestVersionCode\": \"2\"}");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            App.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

            // An equal version, an HTML page in place of JSON and JSON without the key must all
            // show no dialog.
            for (String reply : new String[]{"{\"latestVersionCode\": \"1\"}", "<html>Sign in</html>", "{}"}) {
                launchWithServedVersion(version, reply);
                assertNull(ShadowDialog.getLatestDialog());
            }
            // With the file removed the fetch fails, and still no dialog shows; null skips writing
            // the file.
            version.delete();
            launchWithServedVersion(version, null);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Restores the default reply for later launches, even when an assertion failed.
            write(version, "{\"latestVersionCode\": \"2\"}");
        }
    }

    @Test
    public void fetchOfARecreatedScreenShowsNoDialog() throws Exception {
        // Held from before the launch, so the tasks of both the first and the recreated activity
        // wait.
        List<Runnable> tasks = App.holdTasks();
        MainActivity main = App.launchWithoutPermissions();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The launch and the recreate have each queued a task.
        assertEquals(2, tasks.size());
        App.runHeld(tasks);
        // When both finish, only one dialog appears, so the task from the destroyed screen shows
        // none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static MainActivity launchWithServedVersion(File version, String json) throws Exception {
        if (json != null)
            write(version, json);
        // Forgets earlier dialogs so getLatestDialog reflects only this launch.
        ShadowDialog.reset();
        return App.launch();
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void helpMenuOpensHelpActivity() throws Exception {
        MainActivity main = App.launch();
        // clickMenuItem hands the item straight to onOptionsItemSelected without opening the menu.
        shadowOf(main).clickMenuItem(R.id.Help);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The started intent is built into a real activity to check the title that setupToolbar
        // set.
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals("Help", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
    }
}
