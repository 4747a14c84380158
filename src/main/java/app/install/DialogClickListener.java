package app.install;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final InstallHelper host;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.activity.requestPermissions(InstallHelper.REQUIRED_PERMISSIONS, 1);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.activity.finish();
                break;
            case 2:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.activity.finish();
                break;
            case 3:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.requestStoragePermission();
                break;
            default:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.activity.finish();

                break;
        }
    }

    public DialogClickListener(InstallHelper installHelper, int kind) {
        this.kind = kind;
        this.host = installHelper;
    }
}
