/*
 * When a download finishes, shows the card's waiting dialog and hands the file to a kind-2
 * app.mivorix.BackgroundTask on a new thread. A null result, which means a failed download, does
 * nothing, so no dialog opens.
 */
package app.appmenu;

import app.DownloadCallback;
import app.mivorix.BackgroundTask;

/** The APK download's callback: installs the file while the card's waiting dialog shows. */
public final class InstallResultListener implements DownloadCallback {
    public final CloudAppViewHolder holder;

    public InstallResultListener(CloudAppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Object result) {
        if (result == null) {
            return;
        }
        holder.showLoadingDialog();
        new Thread(new BackgroundTask(holder, result, 2)).start();
    }
}
