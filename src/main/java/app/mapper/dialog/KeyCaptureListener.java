/*
 * Records the key code of the first key event that reaches the capture dialog into one of four app
 * map fields, chosen by the row index it was built with. It then closes the capture dialog and
 * shows the key-mapping list again so another row can be set. Nothing is saved here; saving
 * happens when that list is closed with Aceptar.
 */
package app.mapper.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class KeyCaptureListener implements DialogInterface.OnKeyListener {
    public final AlertDialog dialog;
    public final OptionsButtonListener owner;
    public final int target;
    public final Ref.ObjectRef optionsDialog;

    public KeyCaptureListener(int target, OptionsButtonListener owner, AlertDialog dialog, Ref.ObjectRef optionsDialog) {
        this.target = target;
        this.owner = owner;
        this.dialog = dialog;
        this.optionsDialog = optionsDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(this.optionsDialog, "$optionsDialog");
        // Targets outside 0 to 3 store nothing but still close the dialog.
        switch (this.target) {
            case 0:
                this.owner.mapper.getAppMap().changeProfileCode = keyCode;
                break;
            case 1:
                this.owner.mapper.getAppMap().virtualMouseCode = keyCode;
                break;
            case 2:
                this.owner.mapper.getAppMap().showViewsCode = keyCode;
                break;
            case 3:
                this.owner.mapper.getAppMap().screenshotCode = keyCode;
                break;
        }
        AlertDialog alertDialog = this.dialog;
        alertDialog.dismiss();
        // Removing this listener means no further key event, such as the release of the same
        // button, is handled.
        alertDialog.setOnKeyListener(null);
        // May be null if the holder was never filled, in which case only the capture dialog
        // closes.
        AlertDialog optionsAlert = (AlertDialog) this.optionsDialog.element;
        if (optionsAlert != null) {
            optionsAlert.show();
        }
        // Returning true consumes the event so the dialog does not act on the key itself.
        return true;
    }
}
