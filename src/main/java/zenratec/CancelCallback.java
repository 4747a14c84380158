/*
 * Cancel listener for the chooser dialog (back press or touching outside). It ends the flow by
 * passing false to the shared finish callback.
 */
package zenratec;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class CancelCallback implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Function1 finishCallback;

    // Every kind reports that nothing was added.
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Function1 is raw, so false is boxed to Boolean and passed as an Object.
        this.finishCallback.invoke(false);
    }

    public CancelCallback(Function1 finishCallback, int kind) {
        this.kind = kind;
        this.finishCallback = finishCallback;
    }
}
