package app.install;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final InstallHelper host;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (which) {
            case 0:
                InstallHelper host = this.host;
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.activity.requestPermissions(InstallHelper.REQUIRED_PERMISSIONS, 1);
                break;
            case 1:
                InstallHelper host1 = this.host;
                Intrinsics.checkNotNullParameter(host1, "this$0");
                host1.activity.finish();
                break;
            case 2:
                InstallHelper host2 = this.host;
                Intrinsics.checkNotNullParameter(host2, "this$0");
                host2.activity.finish();
                break;
            case 3:
                InstallHelper host3 = this.host;
                Intrinsics.checkNotNullParameter(host3, "this$0");
                host3.requestStoragePermission();
                break;
            default:
                InstallHelper host4 = this.host;
                Intrinsics.checkNotNullParameter(host4, "this$0");
                host4.activity.finish();

                break;
        }
    }

    public DialogClickListener(InstallHelper installHelper, int i10) {
        this.which = i10;
        this.host = installHelper;
    }
}
