/*
 * Robolectric tests of SplashActivity, run against a LoginServer whose address reaches the app
 * through the mivorix.server system property. Each test gets a new server in the @Before method;
 * the @After method stops it and clears the property. The tests cover the no-connection dialog,
 * shutdown on leaving the foreground, keeping a single ForegroundTracker registered, and the
 * update path from APK download to an installer session. Where the activity's work runs on other
 * threads, waitFor pumps the main looper until the expected state appears.
 */
package com.lorvirio.mivorix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Environment;
import android.os.Looper;

import app.install.ForegroundTracker;
import com.lorvirio.util.inject.service.InjectInputMethodService;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import server.FileServer;
import server.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    LoginServer server;

    /** Runs the main looper until done holds (work runs on real threads too). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 15 seconds, and each pass sleeps 10 ms after idling, so the condition is
        // polled at most about 100 times a second.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // Fails the test instead of letting it hang when the condition never comes true.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs tasks that background threads posted to the main looper; the test thread is the
            // main thread, so nothing else would run them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Before
    public void startServer() throws Exception {
        // The counter is static and would otherwise carry the count left by an earlier test's
        // activities.
        ForegroundTracker.startedCount = 0;
        server = new LoginServer(0);
        // Must be set before any activity is built, so the splash screen's first request reaches
        // this server.
        System.setProperty("mivorix.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("mivorix.server");
    }

    @Test
    public void serverDownShowsNoConnectionAndOkClosesTheApp() {
        // Stopped before the activity starts, so its very first request finds no server.
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No hay conexión al servidor, intentelo mas tarde...", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Lets any work the click posted to the main looper run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheForegroundStopsTouchInjectionAndTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing and stopping the only activity takes the app out of the foreground.
        splash.pause().stop();
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InjectInputMethodService.class.getName(), stop.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check rather than pass it.
        assertEquals(5, stop.getIntExtra("COMMAND", 0));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void aNewSplashReplacesTheForegroundTrackerOfTheOldOne() {
        // Two splash screens are set up in turn; Application has no getter for its
        // lifecycle-callback list, so the list is read by reflection.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<Object> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        // Exactly one is expected: the newer splash's tracker takes the place of the older one's
        // instead of being added beside it.
        assertEquals(1, callbacks.stream().filter(callback -> callback instanceof ForegroundTracker).count());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // A 5000-byte file of zeros is served by a second local server, and the login server
        // answers with version 99 and that file's URL, which the test treats as a newer release.
        File dir = Files.createTempDirectory("apk").toFile();
        Files.write(new File(dir, "mivorix.apk").toPath(), new byte[5000]);
        FileServer files = new FileServer(dir);
        server.update = "{\"version\":99,\"apk_url\":\"" + files.url("mivorix.apk") + "\"}";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PackageInstaller installer = RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();
        // Download and install run off the main thread, so the test polls until an installer
        // session exists.
        waitFor(() -> !installer.getAllSessions().isEmpty());
        // Stopped only once a session exists, by which point the file must already be fully
        // downloaded.
        files.stop();
        // The APK is expected in a cache folder under the public Downloads directory, with all
        // 5000 bytes.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "cache/mivorix.apk");
        assertEquals(5000, apk.length());
        List<PackageInstaller.SessionInfo> sessions = installer.getAllSessions();
        // The session is expected to install over the app's own package.
        assertEquals("com.lorvirio.mivorix", sessions.get(0).getAppPackageName());
        // The session reports success once committed, and that result closes the app.
        waitFor(splash::isFinishing);
        assertEquals("Actualizado...", ShadowToast.getTextOfLatestToast());
    }
}
