package app.install;

import android.content.DialogInterface;
import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final FileDownloadTask owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                FileDownloadTask task0 = this.owner;
                Intrinsics.checkNotNullParameter(task0, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
                task0.finish(null);
                break;
            default:
                AsyncTask task = this.owner;
                Intrinsics.checkNotNullParameter(task, "this$0");
                task.cancel(true);
                break;
        }
    }

    public ButtonClickListener(FileDownloadTask task, int i10) {
        this.which = i10;
        this.owner = task;
    }
}
