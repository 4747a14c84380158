/*
 * Downloads a URL to a file path on a background thread and shows progress in a dialog.
 * Reachability is checked on the UI thread before the work starts and stored in connected. If the
 * check fails, an alert is shown instead, no network work is done, and the callback is never
 * called. When connected, the file is copied in 1 KB chunks with percent progress pushed to the
 * shared static dialog. Either completion or cancellation then routes through finish, which closes
 * the dialog and reports the result.
 */
package app.install;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import app.DeviceUtils;
import app.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FileDownloadTask extends AsyncTask<String, Integer, File> {

    @SuppressLint("StaticFieldLeak")
    public Context context;

    public final DownloadCallback callback;
    public String baseUrl;
    public boolean connected;
    public boolean showCancelButton;
    /**
     * Static, so the dialog is shared by every instance; finish and onProgressUpdate read
     * whichever dialog was created last.
     */
    public static ProgressDialog progressDialog;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Evaluated on the UI thread before doInBackground runs, so the background step and all
        // completion callbacks can rely on this flag.
        connected = context != null && DeviceUtils.isServerReachable(context);
        if (!connected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Descargando");
            builder.setMessage("No hay internet\nIntentarlo mas tarde...");
            builder.setNeutralButton("Cancelar",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.show();
        } else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Descargando");
            progressDialog.setMessage("Por favor espere mientras se descarga el archivo.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            if(showCancelButton) {
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // cancel(true) interrupts the worker; the copy loop also polls
                                // isCancelled and stops.
                                cancel(true);
                            }
                        });

            }
            progressDialog.show();
        }
    }

    public final void setContext(Context _context){
        context = _context;
    }

    public FileDownloadTask(DownloadCallback callback) {
        super();
        this.callback = callback;
        this.baseUrl = "";
    }

    @Override
    public File doInBackground(String... strings) {
        // When not connected, no dialog was created, so this only skips the work.
        if (!connected) {
            return null;
        }
        try {
            // A null URL becomes an empty string, which URL rejects with MalformedURLException, so
            // the catch below returns null.
            baseUrl = strings[0] == null ? "" : strings[0];
            URL url = new URL(baseUrl);
            URLConnection connection = url.openConnection();
            connection.setRequestProperty("Accept-Encoding",
                    "identity");
            connection.connect();
            // getContentLength yields -1 when the server sends no length; the size check below is
            // skipped in that case.
            long fileLength = connection.getContentLength();
            InputStream inputStream = connection.getInputStream();
            File file = new File(strings[1]);
            File pathFile = new File(file.getParent());
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }
            // both streams get closed even when copying fails
            try (InputStream input = inputStream; FileOutputStream output = new FileOutputStream(file)) {
                byte[] data = new byte[1024];
                long totalBytesRead = 0;
                int bytesRead = input.read(data);
                while (bytesRead > 0) {
                    output.write(data,0,bytesRead);
                    totalBytesRead += bytesRead;
                    bytesRead = input.read(data);
                    // Example: 512 of 2048 bytes read gives 512 * 100 / 2048 = 25.
                    int progress = (int) (totalBytesRead * 100 / fileLength);
                    publishProgress(progress);
                    if (isCancelled()) {
                        break;
                    }
                }
                output.flush();
            }
            inputStream.close();
            // an incomplete download is discarded
            if(fileLength != -1 && file.length()!=fileLength)
            {
                file.delete();
                return null;
            }
            return file;
        } catch (Exception e) {
            DeviceUtils.logError("DownloadFile", "Error al descargar archivo: " + e.getMessage(), e, true);
        }
        return null;
    }
    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        try {
            progressDialog.setProgress(values[0]);
        } catch (Exception e) {
            DeviceUtils.logError("DownloadFile", "Error al descargar archivo: " + e.getMessage(), e, true);
            // Any failure to update the dialog stops the whole download.
            cancel(true);
        }
    }
    @Override
    public void onPostExecute(File file) {
        Log.i("BBTV", "PostExecute [Object]");
        // Only the connected path reaches finish, so the callback fires only for downloads that
        // actually started.
        if(connected) finish(file);
        super.onPostExecute(file);
    }

    @Override
    public void onCancelled(File file) {
        Log.i("BBTV", "Canceled [Object]");
        if(connected) finish(file);
        super.onCancelled();
    }

    @Override
    public void onCancelled() {
        Log.i("BBTV", "Canceled");
        if(connected) finish(null);
        super.onCancelled();
    }

    // Closes the progress dialog and hands the result over unless the task was cancelled.
    public final void finish(File file) {
        try
        {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if(isCancelled() && file != null && file.exists()) {
                file.delete();
            }
        }
        catch (Exception error) {
            DeviceUtils.logError("BBTV", error.toString(), error, true);
        }
        finally {
            // Gets the file on success or null on any failure. It is skipped entirely after
            // cancellation, and then any partial file is deleted above.
            if(!isCancelled())
                callback.onResult(file);
        }
    }
}
