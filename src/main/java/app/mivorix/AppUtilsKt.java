/*
 * Static helpers for querying installed packages, reading and writing per-name text files under
 * the app's files directory, saving and loading mappings as JSON, checking free storage and
 * download size, installing an APK through a PackageInstaller session, and storing login settings.
 * Mapping data goes from AppMap or PadMap through the default kotlinx Json into writeTextFile, and
 * comes back through readTextFile. Both of those resolve their paths with getMapFile.
 * fetchContentLength and installApk both block the calling thread: the first waits on a worker
 * thread, and the second copies the whole APK before it commits.
 */
package app.mivorix;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.lorvirio.util.MyApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Collection;

import kotlin.Unit;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;


import kotlin.jvm.functions.Function0;

import models.map.AppMap;
import models.map.PadMap;

import kotlin.jvm.internal.Ref;

import kotlinx.serialization.json.Json;

import kotlin.text.Charsets;

public final class AppUtilsKt {
    /**
     * Returns (installed, update available). A package that is not installed makes getPackageInfo
     * throw, which is caught and returned as (false, false). With remoteVersion 12 and an
     * installed code of 10 the result is (true, true); 10 against 10 gives (true, false).
     */
    public static final Pair<Boolean, Boolean> checkInstalledVersion(Context context, String pkgId, long remoteVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgId, PackageManager.GET_META_DATA);
            if (info == null) {
                return new Pair<>(Boolean.FALSE, Boolean.FALSE);
            }

            if (remoteVersion > info.getLongVersionCode()) {
                return new Pair<>(Boolean.TRUE, Boolean.TRUE);
            }

            return new Pair<>(Boolean.TRUE, Boolean.FALSE);
        } catch (Exception e) {
            return new Pair<>(Boolean.FALSE, Boolean.FALSE);
        }
    }

    /**
     * Returns the version name and the long version code, or ("0", 0) when the package cannot be
     * found. versionName can itself be null for an installed package.
     */
    public static final Pair<String, Long> getPackageVersion(Context context, String pkgId) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgId, PackageManager.GET_META_DATA);
            if (info == null) {
                return new Pair<>("0", 0L);
            }

            String versionName = info.versionName;
            Long versionCode = info.getLongVersionCode();
            return new Pair<>(versionName, versionCode);
        } catch (Exception e) {
            return new Pair<>("0", 0L);
        }
    }

    /**
     * Reads the whole file named name + ".map" as UTF-8. getMapFile creates a missing file, so an
     * unknown name yields "" rather than an error. The early "" return covers only the case where
     * the file could not be created.
     */
    public static final String readTextFile(Context context, String name) throws IOException {
        File mapFile = getMapFile(context, name);
        if (mapFile == null) {
            return "";
        }

        Charset charset = Charsets.UTF_8;
        try (Reader reader = new InputStreamReader(new FileInputStream(mapFile), charset)) {
            StringWriter buffer = new StringWriter();
            // Copies in 8192-char chunks until read returns -1. The try-with-resources closes the
            // reader even if reading throws.
            char[] chunk = new char[8192];

            while (true) {
                int read = reader.read(chunk);
                if (read < 0) {
                    break;
                }

                buffer.write(chunk, 0, read);
            }

            return buffer.toString();
        }
    }

    /**
     * Fills appMap from its saved file, then reports whether the first profile holds any touches
     * or keys.
     */
    public static final boolean loadMapping(AppMap appMap) {
        try {
            Context context = MyApp.Companion.getInstance().getApplicationContext();
            String json = readTextFile(context, appMap.pkgId);
            // An empty file leaves appMap as it was constructed, so the check below runs on its
            // defaults.
            if (json.length() > 0) {
                appMap.loadFromJson(json);
            }

            // CollectionsKt.first throws on an empty profile list, and the catch turns that into
            // false. A first profile with no touches and null or empty keys also gives false.
            if (CollectionsKt.first(appMap.profiles).touches.isEmpty()) {
                Collection keys = CollectionsKt.first(appMap.profiles).keys;
                if (keys == null || keys.isEmpty()) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            Log.e("MIVORIX", e.toString());
            return false;
        }
    }

    public static final boolean saveMapping(AppMap appMap) {
        boolean saved;
        try {
            Context context = MyApp.Companion.getInstance().getApplicationContext();
            // The file is named after the package id, which is the same name loadMapping reads.
            // Encoding or write failures are logged and reported as false.
            saved = writeTextFile(context, appMap.pkgId, Json.Default.encodeToString(AppMap.Serializer.INSTANCE, appMap));
        } catch (Exception e) {
            Log.e("MIVORIX", e.toString());
            saved = false;
        }

        return saved;
    }

    public static final boolean saveDeviceInputs(PadMap padMap) {
        boolean saved;
        try {
            Context context = MyApp.Companion.getInstance().getApplicationContext();
            // Stored under the fixed name that InputDeviceRegistry's static initializer reads
            // back.
            saved = writeTextFile(context, "deviceInputs", Json.Default.encodeToString(PadMap.Serializer.INSTANCE, padMap));
        } catch (Exception e) {
            Log.e("MIVORIX", e.toString());
            saved = false;
        }

        return saved;
    }

    /**
     * Resolves filesDir/filename.map and creates the directory and an empty file when they are
     * absent. Returns null when creating the file throws.
     */
    public static final File getMapFile(Context context, String filename) {
        String rootDir = context.getFilesDir().getAbsolutePath();
        File mapFile = new File(rootDir + "/" + filename + ".map");
        File dir = new File(rootDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (!mapFile.exists()) {
            try {
                mapFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return mapFile;
    }

    public static final long getAvailableStorage() {
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        StatFs stats = new StatFs(storagePath);
        // A free-space count of zero or less is reported as 1, so the result is never below 1.
        if (stats.getAvailableBytes() <= 0L) {
            return 1L;
        } else {
            return stats.getAvailableBytes();
        }
    }

    /**
     * Runs BackgroundTask action 0 on a new thread and waits for it with join, so the request
     * never runs on the caller's thread but the caller still blocks. The result is -1 when the
     * server sends no length. It stays 0 if the request fails, because an exception on the worker
     * thread is not passed back through join.
     */
    public static final long fetchContentLength(String url) {
        try {
            Ref.LongRef size = new Ref.LongRef();
            Thread thread = new Thread(new BackgroundTask(url, size, 0));
            thread.start();
            thread.join();
            return size.element;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void installApk(final Context context, File apk, String packageName, final Function0<Unit> onComplete) {
        try {
            // The receiver is registered before the session is committed, so the completion
            // broadcast cannot arrive before anyone is listening. It matches the same action
            // string used for the PendingIntent below.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public final void onReceive(Context receiverContext, Intent intent) {
                    // an app that may not install by itself is first asked to confirm: the result comes after
                    if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS) == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                        Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                        context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }
                    // A missing status counts as success. Any final status, whether success or
                    // failure, runs onComplete once and unregisters the receiver. A
                    // pending-user-action broadcast returns early and keeps the receiver
                    // registered for the later result.
                    onComplete.invoke();
                    context.unregisterReceiver(this);
                }
            }, new IntentFilter("ACTION_INSTALL_COMPLETE"));
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            // A full install session for packageName. The APK bytes are streamed into it under the
            // entry name "INSTALL" with an unknown total length (-1).
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppPackageName(packageName);
            int sessionId = packageInstaller.createSession(params);
            PackageInstaller.Session session = packageInstaller.openSession(sessionId);
            FileInputStream in = new FileInputStream(apk);
            OutputStream out = session.openWrite("INSTALL", 0L, -1L);
            byte[] buffer = new byte[65536];

            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }

                out.write(buffer, 0, read);
            }

            // fsync forces the written bytes to storage before the streams are closed and the
            // session is committed.
            session.fsync(out);
            in.close();
            out.close();
            // The session id doubles as the PendingIntent request code, so each session gets a
            // distinct intent. commit starts the install asynchronously, and the result arrives
            // through the receiver above.
            session.commit(PendingIntent.getBroadcast(context, sessionId, new Intent("ACTION_INSTALL_COMPLETE"), 0)
                    .getIntentSender());
            session.close();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Overwrites the .map file for name with content rather than appending. Returns false only
     * when getMapFile could not supply the file; write errors propagate as IOException.
     */
    public static final boolean writeTextFile(Context context, String name, String content) throws IOException {
        File mapFile = getMapFile(context, name);
        if (mapFile == null) {
            return false;
        } else {
            BufferedWriter writer = new BufferedWriter(new FileWriter(mapFile, false));
            writer.write(content);
            writer.close();
            return true;
        }
    }

    public static final void setGamePadPass(Context context, String pass) {
        // All three setters write to the same private preference file with apply, which returns
        // before the value reaches disk.
        SharedPreferences preferences = context.getSharedPreferences("MIVORIX", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gamePadPass", pass).apply();
    }

    public static final void setGamePadUser(Context context, String user) {
        SharedPreferences preferences = context.getSharedPreferences("MIVORIX", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gamePadUser", user).apply();
    }

    public static final void setRememberCheck(Context context, boolean remember) {
        SharedPreferences preferences = context.getSharedPreferences("MIVORIX", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("rememberCheck", remember).apply();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so thrown leaves unchanged. The RuntimeException
        // return type only lets callers write throw rethrow(...) to end a branch.
        throw (T) thrown;
    }
}
