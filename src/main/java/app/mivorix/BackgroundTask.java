/*
 * Runs one of four jobs on whatever thread executes it, chosen by action, and casts target and
 * argument to the types that job needs. Callers must pair the values to match the action: a URL
 * string with a LongRef to fill, an update activity with the server's JSON, a cloud app holder
 * with the APK file, or a dialog with the mapper fragment.
 */
package app.mivorix;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.lorvirio.mivorix.views.SplashActivity;

import app.appmenu.CloudAppViewHolder;
import app.appmenu.ControllerMapperFragment;
import app.appmenu.WaitDismissTask;

import app.install.FileDownloadTask;

import app.tasks.KeyCaptureListener;

import app.ui.callbacks.SplashUpdateCallback;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

import kotlin.jvm.internal.Ref;

/**
 * Action 0 reads a remote content length, 1 starts the app update download,
 * 2 installs a downloaded apk, any other value prepares the automap dialog.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Chooses the branch in run; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int action;
    /**
     * Untyped so that one class serves every action. A mismatched pairing fails with
     * ClassCastException only when run executes.
     */
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        try {
            switch (this.action) {
                case 0: {
                    String url = (String) this.target;
                    Ref.LongRef size = (Ref.LongRef) this.argument;
                    URLConnection connection = new URL(url).openConnection();
                    // Asking for identity encoding keeps the body uncompressed, so the reported
                    // length is the byte count actually sent.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.connect();
                    // getContentLengthLong yields -1 when the server sends no length. The caller
                    // reads this value after joining the thread.
                    size.element = connection.getContentLengthLong();
                    if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
                    return;
                }
                case 1: {
                    SplashActivity activity = (SplashActivity) this.target;
                    JSONObject serverResponse = (JSONObject) this.argument;
                    String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    FileDownloadTask downloadTask = new FileDownloadTask(new SplashUpdateCallback(activity));
                    downloadTask.context = activity;
                    // The download task receives the source URL and the target path as its two
                    // parameters. optString gives "" when apk_url is absent.
                    String[] allUrls = new String[]{serverResponse.optString("apk_url"), downloadsPath + "/cache/mivorix.apk"};
                    // executeOnExecutor with the thread pool lets the download run in parallel
                    // with other AsyncTasks instead of queuing behind them.
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, allUrls);
                    return;
                }
                case 2: {
                    CloudAppViewHolder holder = (CloudAppViewHolder) this.target;
                    File apk = (File) this.argument;
                    // WaitDismissTask serves as installApk's completion callback and is invoked
                    // once the install reports a final status.
                    AppUtilsKt.installApk(holder.context, apk, holder.cloudApp.pkgId, new WaitDismissTask(holder));
                    return;
                }
                default: {
                    AlertDialog dialog = (AlertDialog) this.target;
                    ControllerMapperFragment fragment = (ControllerMapperFragment) this.argument;
                    dialog.setMessage("Antes de presionar cualquier botón, debes saber que tu mando quedara configurado conforme a los botones que elijas. El AUTOMAP te ira indicando el botón a configurar, si tu control no cuenta con algún botón, podrás elegir cualquier otro e incluso repetirlo. Podrás volverlos a configurar manualmente en la sección de \"Mapeo de Mandos\" en la opción \"Manual\". Los primeros 6 botones a mapear son los mas importantes, debido a que con ellos podrás desplazarte de izquierda a derecha y utilizar las opciones con los iconos select y start.\n\nPresiona cualquier boton del mando a configurar para iniciar...");
                    // Key presses on the dialog are routed to a KeyCaptureListener built with the
                    // fragment, the dialog itself and 1.
                    dialog.setOnKeyListener(new KeyCaptureListener(fragment, dialog, 1));
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException leave run unchecked. On a plain Thread this
            // ends the thread, and fetchContentLength then returns the untouched size.
            throw rethrow(thrown);
        }
    }

    /**
     * The parameter order is target, argument, action, which differs from the field order.
     */
    public BackgroundTask(Object target, Object argument, int action) {
        super();
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
