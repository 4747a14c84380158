package app.install;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FileDownloadTask owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
                owner.finish(null);
                break;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.cancel(true);
                break;
        }
    }

    public ButtonClickListener(FileDownloadTask task, int kind) {
        this.kind = kind;
        this.owner = task;
    }
}
