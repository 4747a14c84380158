/*
 * Interprets the login server's reply on the UI thread and either completes the login or shows why
 * it failed. A blank reply, an id that is not this device's, an authorized reply without an
 * information object, and a refusal each become an error text passed to showError. An authorized
 * reply with information passes that object, as a JSON string, to onLoginSuccess. The finally
 * block closes the progress dialog on every path, including the early return and thrown
 * exceptions.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.CheckBox;

import com.lorvirio.mivorix.views.LoginActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

import app.DeviceUtils;
import app.mivorix.AppUtilsKt;
import databinding.LoginBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoginResponseRunnable implements Runnable {
    public final String serverResponse;
    public final LoginActivity activity;
    public final String username;
    public final String password;
    public final DialogInterface dialog;

    public LoginResponseRunnable(String serverResponse, LoginActivity activity, String username, String password, DialogInterface dialog) {
        this.serverResponse = serverResponse;
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        String serverResponse = this.serverResponse;
        LoginActivity activity = this.activity;
        String username = this.username;
        String password = this.password;
        DialogInterface dialog = this.dialog;
        int marker = LoginActivity.marker;
        Intrinsics.checkNotNullParameter(serverResponse, "$serverResponse");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(username, "$_username");
        Intrinsics.checkNotNullParameter(password, "$_password");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        try {
            String errorMessage;
            // isBlank treats empty and whitespace-only replies alike, so no JSON parsing is
            // attempted on them.
            if (StringsKt.isBlank(serverResponse)) {
                errorMessage = "Sin respuesta del servidor";
            } else {
                JSONObject response = new JSONObject(serverResponse);
                // The server echoes the device id; any other id means the response is not for this device.
                if (!Intrinsics.areEqual(URLDecoder.decode(response.optString("id", ""), "UTF-8"), DeviceUtils.getAndroidId(activity))) {
                    errorMessage = "Respuesta no valida del servidor";
                } else if (response.optBoolean("authorized", false)) {
                    String paidUntil = response.optString("paidUntil", "Desconocida");
                    DeviceUtils.showToast(activity, "Fecha de vencimiento " + paidUntil);
                    DeviceUtils.showToast(activity, "Fecha de vencimiento " + paidUntil);
                    DeviceUtils.showToast(activity, "Fecha de vencimiento " + paidUntil);
                    LoginBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Credentials are stored only when the remember box is checked. Leaving it
                    // unchecked does not clear anything already saved.
                    if (((CheckBox) binding.rememberCheck).isChecked()) {
                        AppUtilsKt.setGamePadUser(activity, username);
                        AppUtilsKt.setGamePadPass(activity, password);
                        AppUtilsKt.setRememberCheck(activity, true);
                    }
                    Thread.sleep(2000L);
                    JSONObject information = response.optJSONObject("information");
                    if (information != null) {
                        String info = information.toString();
                        Intrinsics.checkNotNullExpressionValue(info, "info.toString()");
                        activity.onLoginSuccess(info);
                        return;
                    }
                    // Reached only when the login is authorized but information is absent or is
                    // not a JSON object.
                    errorMessage = "Respuesta incorrecta del servidor";
                } else {
                    // A refused login shows the server's own error text when the reply has one.
                    errorMessage = response.optString("error", "Error desconocido");
                    Intrinsics.checkNotNullExpressionValue(errorMessage, "response.optString(\"error\", \"Error desconocido\")");
                }
            }
            activity.showError(errorMessage);
        } catch (Exception e) {
            Log.e("MIVORIX", e.toString());
            activity.runOnUiThread(new LoginErrorRunnable(activity, e, 1));
        } finally {
            dialog.dismiss();
        }
    }
}
