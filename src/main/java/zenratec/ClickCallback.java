package zenratec;

import android.content.DialogInterface;

import callbacks.Callback;

/**
 * Bound to the dialog's negative button; pressing it ends the flow through finishCallback exactly
 * as a cancel does.
 */
public final class ClickCallback implements DialogInterface.OnClickListener {

    public final int kind;
    public final Callback finishCallback;

    // Every kind reports that nothing was added.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Callback finishCallback = this.finishCallback;
        finishCallback.call(false);
    }

    public ClickCallback(Callback finishCallback, int kind) {
        this.kind = kind;
        this.finishCallback = finishCallback;
    }
}
