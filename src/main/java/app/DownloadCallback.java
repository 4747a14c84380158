/*
 * The interface has one method, so a lambda or InstallResultListener can serve as the callback.
 */
package app;

/** Receives the downloaded file, or null when the download failed. */
public interface DownloadCallback {
    void onResult(Object result);
}
