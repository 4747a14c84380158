/*
 * Static helpers that share no state except the SERVER constant. Both network calls, the
 * reachability check and postJson, pass their URL through serverUrl, so setting the system
 * property sends all server traffic to another host. The other methods wrap Android services
 * (toasts, logging, the soft keyboard, permission requests, background processes, device
 * identifiers) or walk a file tree to total its size or delete it.
 */
package app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;

public final class DeviceUtils {
    // The app's server. The system property "mivorix.server" (e.g. http://127.0.0.1:8080) replaces its scheme and host.
    public static final String SERVER = "http://www.login-server.example";

    /**
     * A URL is rewritten only when it begins with SERVER and the property is set; any other URL
     * comes back unchanged.
     */
    public static URL serverUrl(URL url) throws IOException {
        String host = System.getProperty("mivorix.server");
        if (host == null || !url.toString().startsWith(SERVER)) return url;
        // The part after SERVER is kept as it is: with the property set to P, SERVER +
        // "/android/update.php" becomes P + "/android/update.php".
        return new URL(host + url.toString().substring(SERVER.length()));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * withTrace picks the three-argument Log.e, which also prints the stack trace of error;
     * otherwise error is not logged at all.
     */
    public static void logError(String tag, String message, Throwable error, boolean withTrace) {
        if (withTrace) Log.e(tag, message, error);
        else Log.e(tag, message);
    }

    public static void showKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Any HTTP answer from the server counts. The check runs on its own thread, so the main thread may call it.
    public static boolean isServerReachable(Context context) {
        // This is a one-element array because the lambda may capture only effectively final
        // locals; it stays false unless a response code arrives.
        final boolean[] reachable = {false};
        // Android refuses network calls on the main thread, so the request runs on a new thread
        // even though the caller then waits for it.
        Thread check = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) serverUrl(new URL(SERVER + "/")).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                // Any positive status, including 404 or 500, counts as reachable; a failure to
                // connect or read ends in the catch and leaves false.
                reachable[0] = connection.getResponseCode() > 0;
                connection.disconnect();
            } catch (Exception e) {
                Log.e("MIVORIX", e.toString());
            }
        });
        check.start();
        try {
            // This blocks the caller until the check ends, about ten seconds at worst with the two
            // five-second timeouts.
            check.join();
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can see it; the method then returns
            // whatever the thread had written by that point.
            Thread.currentThread().interrupt();
        }
        return reachable[0];
    }

    public static void grantPermission(Context context, String packageName, String permission) {
        // This only asks, and only when the package lacks the permission and the context is an
        // Activity; the answer reaches that Activity's onRequestPermissionsResult with request
        // code 0.
        if (context.getPackageManager().checkPermission(permission, packageName) != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{permission}, 0);
        }
    }

    public static void forceStopPackage(Context context, String packageName) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getEthernetMacAddress(Context context) {
        try {
            NetworkInterface eth = NetworkInterface.getByName("eth0");
            // With no eth0 interface or no hardware address, mac stays null, the loop is skipped
            // and an empty string is returned.
            byte[] mac = eth == null ? null : eth.getHardwareAddress();
            StringBuilder text = new StringBuilder();
            // Each byte becomes two uppercase hex digits, with a colon before every byte but the
            // first; for example, bytes 0x0A and 0xFF give "0A:FF".
            for (int i = 0; mac != null && i < mac.length; i++) text.append(i == 0 ? "" : ":").append(String.format("%02X", mac[i]));
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Posts the JSON body and returns the answer's text.
    public static String postJson(URL url, String body) throws IOException {
        // The call uses ten-second connect and read timeouts and blocks, so it has to run off the
        // main thread.
        HttpURLConnection connection = (HttpURLConnection) serverUrl(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // getInputStream throws an IOException for an error status such as 404 or 500, so those
        // answers reach the caller as exceptions rather than as text.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The body is read in 8 KB chunks until -1 and then decoded in one pass, so a
            // multibyte character split across two chunks still decodes correctly.
            for (int read; (read = in.read(buffer)) != -1; ) text.write(buffer, 0, read);
            return text.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static long getDirectorySize(File directory) {
        long size = 0;
        File[] files = directory.listFiles();
        // listFiles gives null for a plain file or an unreadable directory; in that case the
        // entry's own length is returned.
        if (files == null) return directory.length();
        for (File file : files) size += file.isDirectory() ? getDirectorySize(file) : file.length();
        return size;
    }

    public static void deleteRecursive(File file) {
        File[] files = file.listFiles();
        // Children are deleted first because File.delete removes only empty directories; a delete
        // that fails leaves its entry in place and the walk goes on.
        if (files != null) for (File child : files) deleteRecursive(child);
        file.delete();
    }
}
