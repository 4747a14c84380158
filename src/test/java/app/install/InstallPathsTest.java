/*
 * Runs the app's three install paths against a local FileServer and Robolectric's package
 * installer. In the first, InstallHelper asks for storage permission and then downloads. In the
 * second, InstallSession is fed by SilentDownloadTask and installed again through InstallReceiver.
 * In the third, AppUtilsKt.installApk waits on a broadcast while the user confirms. setUp serves a
 * 3000-byte APK and points the "mivorix.server" system property at the server, and tearDown undoes
 * both. A finished install is detected by counting the installer's sessions, and await polls for
 * that while running the main looper.
 */
package app.install;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.mivorix.AppUtilsKt;
import kotlin.Unit;
import server.FileServer;

/** The job's other install paths: InstallHelper and InstallSession, and an install the user must confirm. */
@RunWith(RobolectricTestRunner.class)
public class InstallPathsTest {
    FileServer server;
    /**
     * The APK is zeroes except byte 7, so the byte compare would fail if a download of the wrong
     * length or content were written.
     */
    byte[] apk = new byte[3000];
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The file the downloads are expected to write, under Downloads/cache.
     */
    File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "cache/Game.apk");

    @Before
    public void setUp() throws Exception {
        File root = Files.createTempDirectory("files").toFile();
        apk[7] = 7;
        Files.write(new File(root, "game.apk").toPath(), apk);
        server = new FileServer(root);
        // Removing "/x" from a file URL leaves the server's base URL.
        System.setProperty("mivorix.server", server.url("x").replace("/x", ""));
    }

    @After
    public void tearDown() {
        server.stop();
        // The property is cleared so a later test does not reach a stopped server.
        System.clearProperty("mivorix.server");
    }

    int sessions() {
        // Each install opens one PackageInstaller session, so this count tells how many installs
        // have started.
        return activity.getPackageManager().getPackageInstaller().getAllSessions().size();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of advancing the looper by 50 ms and sleeping 10 ms, which lets work on
        // the download thread and posted callbacks finish. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void installHelperAsksForStorageThenDownloadsAndInstalls() throws Exception {
        InstallHelper helper = new InstallHelper(activity, server.url("game.apk"), "Game");
        helper.requestStoragePermission();
        // Without the permission, a dialog explains it first, and its positive button triggers the
        // runtime permission request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(InstallHelper.REQUIRED_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(InstallHelper.REQUIRED_PERMISSIONS);
        // Once the permissions are granted, the same call skips the dialog and starts the download
        // and install.
        helper.requestStoragePermission();
        await(() -> sessions() == 1);
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        // The install ran once, not again for the earlier request that had no permission.
        assertEquals(1, helper.installAttempts);
    }

    @Test
    public void sessionDownloadsSilentlyAndInstallsAgainOnItsReceiver() throws Exception {
        InstallSession session = new InstallSession(activity, "Game", apkFile.getPath(), server.url("game.apk"));
        SilentDownloadTask task = new SilentDownloadTask(new SessionDownloadCallback(session));
        // The task's context is set by hand before execute, so it can start the install when the
        // download completes.
        task.context = activity;
        task.execute(session.downloadUrl, session.cachePath);
        await(() -> sessions() == 1);
        // The downloaded file must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(session.downloadedFile.toPath()));

        InstallReceiver receiver = new InstallReceiver(session);
        activity.registerReceiver(receiver, new IntentFilter("x"));
        // The receiver is called with a null intent and must still start a second install of the
        // same file.
        receiver.onReceive(activity, null);
        await(() -> sessions() == 2);
    }

    @Test
    public void installWaitsWhileTheUserIsAskedToConfirm() throws Exception {
        apkFile.getParentFile().mkdirs();
        Files.write(apkFile.toPath(), apk);
        // A one-element array lets the Kotlin lambda set a flag that the test can read.
        boolean[] done = {false};
        AppUtilsKt.installApk(activity, apkFile, "com.example.game", () -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        // installApk registers its own receiver for "ACTION_INSTALL_COMPLETE", and the test finds
        // it among the application's receivers to call it directly.
        BroadcastReceiver status = shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction("ACTION_INSTALL_COMPLETE")).findFirst().get().broadcastReceiver;
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // A pending-user-action status carries the system's confirmation intent in EXTRA_INTENT.
        status.onReceive(activity, new Intent("ACTION_INSTALL_COMPLETE")
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        // The confirmation screen is started from the intent in the extra.
        assertEquals(confirm.getAction(), shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
        // The completion callback must not run while the user has not yet answered.
        assertFalse(done[0]);
        // the session's own result, once the user has confirmed, ends the install
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
    }
}
