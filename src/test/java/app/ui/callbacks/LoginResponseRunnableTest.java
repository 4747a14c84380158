/*
 * Feeds LoginResponseRunnable the server's raw answer and checks the error dialog each kind of
 * faulty answer produces. The helper builds a LoginActivity, sets the device's ANDROID_ID, opens a
 * wait dialog and runs the runnable. It then runs the main looper and returns the message of the
 * newest dialog, after asserting that the wait dialog was dismissed.
 */
package app.ui.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import com.lorvirio.mivorix.views.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginResponseRunnableTest {
    /** Hands the answer to LoginResponseRunnable; returns the error shown and checks the wait dialog closed. */
    static String errorFor(String answer) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // ANDROID_ID is set so answers can carry a matching id ("tv-7") or a mismatched one.
        Settings.Secure.putString(login.getContentResolver(), Settings.Secure.ANDROID_ID, "tv-7");
        AlertDialog wait = new AlertDialog.Builder(login).setMessage("Iniciando sesion...").show();
        new LoginResponseRunnable(answer, login, "ana", "secreto", wait).run();
        // The runnable's work is posted to the main thread, so the looper must run before the
        // dialogs change.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void eachFaultyAnswerGivesItsOwnMessage() {
        // A blank answer counts as no response at all.
        assertEquals("Sin respuesta del servidor", errorFor(" "));
        // Id "tv-8" does not match this device's "tv-7", so the answer is refused as not valid.
        assertEquals("Respuesta no valida del servidor", errorFor("{\"authorized\":false,\"error\":\"x\",\"id\":\"tv-8\"}"));
        // The id matches, but there is no error text to show, so the generic message is used.
        assertEquals("Error desconocido", errorFor("{\"authorized\":false,\"id\":\"tv-7\"}"));
        // Text that is not JSON shows the parser's own exception message.
        assertEquals("Value <html> of type java.lang.String cannot be converted to JSONObject", errorFor("<html>"));
    }
}
