/*
 * Negative-button handler for the chooser dialog. Like the cancel path, it reports false, so both
 * ways out of the dialog give the same result.
 */
package zenratec;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class ClickCallback implements DialogInterface.OnClickListener {

    public final int kind;
    public final Function1 finishCallback;

    // Every kind reports that nothing was added.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index in which is ignored.
        this.finishCallback.invoke(false);
    }

    public ClickCallback(Function1 finishCallback, int kind) {
        this.kind = kind;
        this.finishCallback = finishCallback;
    }
}
