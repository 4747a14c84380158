package app.install;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.DownloadCallback;

import app.tasks.BackgroundTask;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class InstallHelper {
    public static final String[] REQUIRED_PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    public static int permissionAttempts = 0;

    public final Activity activity;
    public final String apkUrl;
    public final String appName;
    public final boolean showCancelButton;

    public int installAttempts = 0;
    public File downloadedFile;

    public InstallHelper(Activity context, String apkUrl, String appName) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.activity = context;
        this.apkUrl = apkUrl;
        this.appName = appName;
        this.showCancelButton = false;
    }

    public static final void promptInstall(InstallHelper helper) {
        if (helper.downloadedFile != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new BackgroundTask(helper, 3), 1000L);
        } else if (helper.installAttempts < 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
            builder.setTitle("Instalación - Intento " + helper.installAttempts + "/3");
            builder.setMessage("Hubo un error al instalar la aplicación.\nPor favor intente nuevamente.");
            builder.setCancelable(false);
            builder.setPositiveButton("Acepto", new DialogClickListener(helper, 3));
            builder.setNegativeButton("Cancelar", new DialogClickListener(helper, 4));
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
            builder.setTitle("Instalación - Intento " + helper.installAttempts + "/3");
            builder.setMessage("Una disculpa, no se puede instalar la aplicación.\nIntente descargar la aplicación manualmente desde:\n" + helper.apkUrl + "\nGracias!");
            builder.setCancelable(false);
            builder.setPositiveButton("Acepto", new DialogClickListener(helper, 2));
            builder.create().show();
        }
    }

    public final void requestStoragePermission() {
        boolean hasStoragePermissions =
                (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == android.content.pm.PackageManager.PERMISSION_GRANTED)
                        && (activity.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        == android.content.pm.PackageManager.PERMISSION_GRANTED);

        if (!hasStoragePermissions) {
            permissionAttempts++;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Permisos - Intento " + permissionAttempts + "/3");
            builder.setMessage("Se necesita permiso para poder usar tu almacenamiento, por favor aceptalo.");
            builder.setCancelable(false);

            // Botón POSITIVO ejecuta la solicitud de permisos
            builder.setPositiveButton("Acepto", new DialogClickListener(this, 0));

            // Botón NEGATIVO cierra la actividad
            builder.setNegativeButton("Cancelar", new DialogClickListener(this, 1));

            builder.create().show();
            return; // Salimos del método porque el usuario debe aceptar o rechazar
        }

        // Si los permisos están concedidos, empezamos la descarga
        this.installAttempts++;

        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                promptInstall(InstallHelper.this);
                activity.unregisterReceiver(this);
            }
        };
        activity.registerReceiver(receiver, new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        FileDownloadTask task = new FileDownloadTask(new DownloadCallback() {
            @Override
            public void onResult(Object result) {
                downloadedFile = (File) result;
                // the download is done here, so its receiver (unless a broadcast came first) goes too
                try {
                    activity.unregisterReceiver(receiver);
                } catch (IllegalArgumentException alreadyGone) {
                }
                promptInstall(InstallHelper.this);
            }
        });

        task.setContext(activity);
        task.showCancelButton = showCancelButton;

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{apkUrl, path + "/cache/" + appName + ".apk"});
    }
}
