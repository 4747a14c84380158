/*
 * Drives the login screen under Robolectric against a local LoginServer whose address reaches the
 * app through the "mivorix.server" system property. Each test gets a fresh server and a fixed
 * ANDROID_ID, so the request body can be matched for user, pass and device id. Outcomes are read
 * back from the newest AlertDialog titled "Error". Remembered credentials are written through
 * AppUtilsKt before the activity is built, so they are already stored when setup() creates it.
 */
package com.lorvirio.mivorix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import app.mivorix.AppUtilsKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import server.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    LoginServer server;

    @Before
    public void startServer() throws Exception {
        // The port is not fixed; the real address is read back from url() on the next line.
        server = new LoginServer(0);
        // Set before any activity is built, since each test launches its activity only after this
        // method has run.
        System.setProperty("mivorix.server", server.url());
        // A fixed device id lets the login body's "id" field be matched exactly as "tv-7".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "tv-7");
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so nothing built later keeps pointing at a stopped server.
        System.clearProperty("mivorix.server");
    }

    /**
     * Yields the message only when the newest dialog's title is "Error", else null, so the wait
     * loops can poll it until the login's result arrives.
     */
    static String errorShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && "Error".equals(shadowOf(dialog).getTitle().toString()) ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void loginIsSentAndTheRefusalShown() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.userText.setText("ana");
        login.binding.passText.setText("secreto");
        login.binding.loginButton.performClick();
        // The reply comes back after the click has returned, so the test polls rather than
        // asserting at once.
        SplashActivityTest.waitFor(() -> errorShown() != null);
        assertEquals("Suscripcion no activa", errorShown());
        // The raw body is the failure message, so a mismatch shows exactly what was sent.
        assertTrue(server.lastLogin, server.lastLogin.contains("\"user\":\"ana\"") && server.lastLogin.contains("\"pass\":\"secreto\"") && server.lastLogin.contains("\"id\":\"tv-7\""));
    }

    @Test
    public void serverDownShowsTheConnectionError() throws Exception {
        // Stopped before the activity exists, so the click's request is refused and the error text
        // carries "Connection refused".
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.loginButton.performClick();
        SplashActivityTest.waitFor(() -> errorShown() != null);
        assertTrue(errorShown(), errorShown().contains("Connection refused"));
        // Index 0 is the first dialog ever shown in the test; it must be closed once the error
        // appears.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing()); // the wait dialog
    }

    @Test
    public void rememberedCredentialsAreFilledAndTheClearDialogEmptiesThem() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MIVORIX", 0);
        AppUtilsKt.setGamePadUser(RuntimeEnvironment.getApplication(), "ana");
        AppUtilsKt.setGamePadPass(RuntimeEnvironment.getApplication(), "secreto");
        AppUtilsKt.setRememberCheck(RuntimeEnvironment.getApplication(), true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("ana", login.binding.userText.getText().toString());
        assertEquals("secreto", login.binding.passText.getText().toString());
        assertTrue(login.binding.rememberCheck.isChecked());

        // With remembered credentials the newest dialog on opening is the one offering to clear
        // them; its negative button does so.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted before the fields and preferences are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", login.binding.userText.getText().toString());
        assertEquals("", login.binding.passText.getText().toString());
        assertFalse(login.binding.rememberCheck.isChecked());
        // The stored user becomes an empty string rather than being removed, since the null
        // default is not returned.
        assertEquals("", prefs.getString("gamePadUser", null));
        assertFalse(prefs.getBoolean("rememberCheck", true));
    }
}
