package app.install;

import android.content.DialogInterface;

import q.d_2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final InstallHelper host;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (which) {
            case 0:
                InstallHelper host = this.host;
                d_2.i(host, "this$0");
                s.a_2.b(host.activity, InstallHelper.REQUIRED_PERMISSIONS, 1);
                break;
            case 1:
                InstallHelper host1 = this.host;
                d_2.i(host1, "this$0");
                host1.activity.finish();
                break;
            case 2:
                InstallHelper host2 = this.host;
                d_2.i(host2, "this$0");
                host2.activity.finish();
                break;
            case 3:
                InstallHelper host3 = this.host;
                d_2.i(host3, "this$0");
                host3.requestStoragePermission();
                break;
            default:
                InstallHelper host4 = this.host;
                d_2.i(host4, "this$0");
                host4.activity.finish();

                break;
        }
    }

    public DialogClickListener(InstallHelper installHelper, int i10) {
        this.which = i10;
        this.host = installHelper;
    }
}
