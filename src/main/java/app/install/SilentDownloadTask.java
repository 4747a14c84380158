/*
 * Downloads a URL to a file path in the background without any UI and passes the file, or null, to
 * an optional callback. It uses the same 1 KB copy loop as the dialog-based task, with no progress
 * reporting and no cancellation checks. Success is judged only by the saved file being non-empty.
 */
package app.install;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import app.DeviceUtils;
import app.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class SilentDownloadTask extends AsyncTask<String, Void, File> {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public final DownloadCallback callback;

    public SilentDownloadTask(DownloadCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public File doInBackground(String... strings) {
        try {
            // With no context set, the reachability check is skipped and the download is attempted
            // directly.
            if(context!=null && !DeviceUtils.isServerReachable(context)) return null;
            URL url = new URL(strings[0]);
            URLConnection connection = url.openConnection();
            connection.setRequestProperty("Accept-Encoding",
                    "identity");
            connection.connect();
            connection.getContentLength();
            InputStream inputStream = connection.getInputStream();
            File file = new File(strings[1]);
            File pathFile = new File(file.getParent());
            // A missing parent directory is created. An existing target file is deleted only when
            // its directory already existed.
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
                int bytesRead = input.read(data);
                while (bytesRead > 0) {
                    output.write(data,0,bytesRead);
                    bytesRead = input.read(data);
                }
                output.flush();
            }
            inputStream.close();
            // A zero-byte result is reported as failure, but the empty file is left on disk.
            return file.length() > 0 ? file : null;
        } catch (Exception e) {
            DeviceUtils.logError("DownloadFile", "Error al descargar archivo: " + e.getMessage(), e, true);
        }
        return null;
    }

    @Override
    public void onPostExecute(File file) {
        // The callback may be null; the result is then dropped.
        if(callback!=null) callback.onResult(file);
        super.onPostExecute(file);
    }

}
