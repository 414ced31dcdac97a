/*
 * Drives the app under Robolectric for the tests. storage() resets the shared folder, launch()
 * walks from the splash to MainActivity and grants each permission request in turn, and the wait
 * helpers step the paused main looper while real AsyncTask threads work. holdTasks and runHeld
 * replace the AsyncTask executor so a test decides when background work runs, for example across a
 * recreate. The rest finds fragments and list rows, writes minimal MP4 files and clicks views.
 * Tests call storage() before launching so files from earlier tests are gone.
 */
package com.rennonix.musicallyvideodownload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennonix.musicallyvideodownload.activities.MainActivity;
import com.rennonix.musicallyvideodownload.activities.SplashScreen;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the app as the phone does, for the tests and the start. */
public class App {
    /** The phone's external storage: one folder for the whole run, emptied for each start. */
    public static final File SDCARD = new File("target/sdcard").getAbsoluteFile();

    /** Empties the phone's external storage. */
    public static void storage() {
        // delete removes the folder itself too, which is why it is created again.
        delete(SDCARD);
        SDCARD.mkdirs();
        // Makes Environment report SDCARD as external storage, so files the tests write there are
        // the ones the app reads.
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
    }

    /**
     * Starts the launcher activity, lets the splash's 2 s pass and opens the activity that it
     * started. Permissions are not granted yet.
     */
    public static MainActivity launchWithoutPermissions() throws Exception {
        StubServer.start();
        // The phone starts the manifest's content providers with the app; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.rennonix.musicallyvideodownload.com.squareup.picasso");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // idleFor advances the paused looper's clock, so the delayed start runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target class is read from the intent; the cast below throws ClassCastException if
        // the splash started anything but MainActivity.
        Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(started, next).setup().get();
    }

    /** As launchWithoutPermissions, then grants each permission that the app asks for. */
    public static MainActivity launch() throws Exception {
        MainActivity main = launchWithoutPermissions();
        ShadowActivity.PermissionsRequest request, handled = null;
        // Each grant may make the app ask for the next permission, write then read. The loop
        // compares by reference and stops when the last recorded request is the one just handled,
        // meaning no new request followed.
        while ((request = shadowOf(main).getLastRequestedPermission()) != handled) {
            grant(main, request);
            handled = request;
        }
        // Work started by the grants is let finish before the caller looks at the screen.
        waitForTasks();
        return main;
    }

    /** Grants the request as the user would, and has the system hand the result back. */
    public static void grant(Activity activity, ShadowActivity.PermissionsRequest request) {
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        answer(activity, request, PackageManager.PERMISSION_GRANTED);
    }

    /** Has the system hand the user's answer to the request back. */
    public static void answer(Activity activity, ShadowActivity.PermissionsRequest request, int answer) {
        // These extra keys carry a permission result on the platform. Dispatching them as the
        // result of the internal request lets the activity's onRequestPermissionsResult run. The
        // answer is sent as a one-element array.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, result);
    }

    /** Lets time pass on the main thread until the condition holds, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s of wall-clock time with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round runs 20 ms of main-looper time, so posted and delayed callbacks fire. It
            // then sleeps 20 ms of real time so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked after idling, so waitFor(() -> true) performs exactly one
            // idle step.
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits until the AsyncTasks' background work is done and its results are handed on. */
    public static void waitForTasks() throws InterruptedException {
        final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Both checks are needed, because a task still waiting in the queue is not counted as
        // active.
        waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        // One more idle step delivers the results the last task posted to the main thread.
        waitFor(() -> true);
    }

    /** Holds the AsyncTasks started from now on, as a slow network would, until runHeld. */
    public static List<Runnable> holdTasks() {
        List<Runnable> tasks = new ArrayList<>();
        // Each executed task's runnable is added to the returned list instead of running, and
        // nothing runs until runHeld.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        return tasks;
    }

    /** Runs the held tasks' background work on this thread and hands their results on. */
    public static void runHeld(List<Runnable> tasks) {
        // Running pending main-thread work first lets tasks it starts join the list before the
        // list is drained.
        shadowOf(Looper.getMainLooper()).idle();
        while (!tasks.isEmpty())
            tasks.remove(0).run();
        // Delivers the results the tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only the support manager's top-level fragments and returns the first of the type;
     * the test fails if none is attached.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row at the position in a page's list, once the list shows that many rows. */
    public static View row(Fragment page, int position, int rows) throws InterruptedException {
        final RecyclerView list = page.getView().findViewById(R.id.rvStatuses);
        // Waits for exactly that many children, so a different count keeps waiting until the
        // timeout.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == rows);
        // position must be below rows, or no view holder is found and this throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Writes an MP4 file's first box, with the given age. */
    public static File video(File file, long lastModified) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // 16 bytes: a box length of 16, the type "ftyp", the brand "isom" and a four-byte minor
        // version. Bytes 4 to 7 are what StatusItem.isVideo checks.
        out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        out.close();
        // lastModified is in milliseconds; the Recent test relies on it, where 2000000 lists
        // before 1000000.
        file.setLastModified(lastModified);
        return file;
    }

    public static byte[] bytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Clicks the view and lets the main thread run, which also re-enables ButterKnife's
     * debounced clicks, as they are on the phone.
     */
    public static void click(View view) throws InterruptedException {
        view.performClick();
        waitFor(() -> true);
    }

    public static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }
}
