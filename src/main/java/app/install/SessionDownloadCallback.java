package app.install;

import java.io.File;

public final class SessionDownloadCallback implements app.DownloadCallback {
    public final InstallSession session;

    @Override
    public final void onResult(Object result) {
        session.downloadedFile = (File) result;
        InstallSession.scheduleInstallCheck(session);
    }

    public SessionDownloadCallback(InstallSession session) {
        this.session = session;
    }
}
