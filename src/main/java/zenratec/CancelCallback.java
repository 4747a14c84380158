package zenratec;

import android.content.DialogInterface;

import callbacks.Callback;

/**
 * Fires when the dialog is dismissed without a choice, for example by back press; kind is stored
 * but never read.
 */
public final class CancelCallback implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Callback finishCallback;

    // Every kind reports that nothing was added.
    @Override
    public final void onCancel(DialogInterface it) {
        Callback finishCallback = this.finishCallback;
        finishCallback.call(false);
    }

    public CancelCallback(Callback finishCallback, int kind) {
        this.kind = kind;
        this.finishCallback = finishCallback;
    }
}
