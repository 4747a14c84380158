package app.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class InstallReceiver extends BroadcastReceiver {
    public final InstallSession session;

    @Override
    public final void onReceive(Context context, Intent intent) {
        InstallSession.scheduleInstallCheck(session);
        session.context.unregisterReceiver(this);
    }

    public InstallReceiver(InstallSession session) {
        super();
        this.session = session;
    }
}
