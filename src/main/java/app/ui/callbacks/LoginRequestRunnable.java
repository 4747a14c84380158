/*
 * Sends one login attempt and hands the outcome back to the UI thread. run builds a JSON body
 * holding the user name, password, Android id and Ethernet MAC address, posts it, and queues a
 * LoginResponseRunnable with the reply and the same dialog. On any failure it logs the error,
 * closes the dialog here and queues a LoginErrorRunnable of kind 0 instead. On success the dialog
 * stays open until the response handler closes it.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.util.Log;

import com.lorvirio.mivorix.views.LoginActivity;

import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import app.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LoginRequestRunnable implements Runnable {
    public final String username;
    public final String password;
    public final LoginActivity activity;
    public final DialogInterface dialog;

    public LoginRequestRunnable(String username, String password, LoginActivity activity, DialogInterface dialog) {
        this.username = username;
        this.password = password;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        String username = this.username;
        String password = this.password;
        LoginActivity activity = this.activity;
        DialogInterface dialog = this.dialog;
        int marker = LoginActivity.marker;
        Intrinsics.checkNotNullParameter(username, "$_username");
        Intrinsics.checkNotNullParameter(password, "$_password");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        try {
            JSONObject request = new JSONObject();
            // Each value is URL-encoded before it goes into the JSON, so a user name "a b" is sent
            // as "a+b". For the same reason, the response's id is decoded before it is compared.
            request.put("user", URLEncoder.encode(username, "UTF-8"));
            request.put("pass", URLEncoder.encode(password, "UTF-8"));
            request.put("id", URLEncoder.encode(DeviceUtils.getAndroidId(activity), "UTF-8"));
            request.put("MAC", URLEncoder.encode(DeviceUtils.getEthernetMacAddress(activity), "UTF-8"));
            java.lang.String body = request.toString();
            Intrinsics.checkNotNullExpressionValue(body, "request.toString()");
            java.lang.String serverResponse = DeviceUtils.postJson(new URL("http://www.login-server.example/android/login.php"), body);
            activity.runOnUiThread(new LoginResponseRunnable(serverResponse, activity, username, password, dialog));
        } catch (Exception e) {
            Log.e("MIVORIX", e.toString());
            dialog.dismiss();
            activity.runOnUiThread(new LoginErrorRunnable(activity, e, 0));
        }
    }
}
