/*
 * Runs SplashActivity against a live LoginServer, waits for the activity it launches, then builds
 * that activity from the same intent. It pumps the main looper through SplashActivityTest.waitFor.
 * It has no @Before or @After methods, so it sets and clears the mivorix.server property itself.
 */
package com.lorvirio.mivorix.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import app.install.ForegroundTracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import server.LoginServer;

/** Starts the app as its user does (the launcher SplashActivity, the server stand-in up) and prints what shows. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void start() throws Exception {
        ForegroundTracker.startedCount = 0;
        LoginServer server = new LoginServer(0);
        System.setProperty("mivorix.server", server.url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda store the intent it finds, since a local captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        SplashActivityTest.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        server.stop();
        System.clearProperty("mivorix.server");
        System.out.println("Activity: " + next[0].getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next[0]).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + (dialog == null ? "none" : shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage()));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
