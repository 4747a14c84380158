/*
 * Reacts to a tap on one row of the key-mapping list by opening a second dialog that asks for a
 * controller button. The tapped row index becomes the capture target, and KeyCaptureListener takes
 * over key events once the dialog is showing. The shared holder of the mapping list is passed
 * along so the capture step can reopen that list after storing the key.
 */
package app.mapper.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AdapterItemClickListener implements DialogInterface.OnClickListener {
    public final ArrayAdapter adapter;
    /**
     * Filled by DialogClickListener after the list dialog is created and before it is shown, so it
     * is set by the time a row can be tapped.
     */
    public final Ref.ObjectRef optionsDialog;
    public final OptionsButtonListener owner;

    public AdapterItemClickListener(OptionsButtonListener owner, ArrayAdapter adapter, Ref.ObjectRef optionsDialog) {
        this.owner = owner;
        this.adapter = adapter;
        this.optionsDialog = optionsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OptionsButtonListener optionsButtonListener = this.owner;
        ArrayAdapter arrayAdapter = this.adapter;
        Ref.ObjectRef optionsDialog = this.optionsDialog;
        Intrinsics.checkNotNullParameter(optionsButtonListener, "this$0");
        Intrinsics.checkNotNullParameter(arrayAdapter, "$adapter");
        Intrinsics.checkNotNullParameter(optionsDialog, "$optionsDialog");
        AlertDialog keyDialog = new AlertDialog.Builder(optionsButtonListener.mapper.getBinding().root.getContext()).create();
        keyDialog.setTitle("Configurando " + (String) arrayAdapter.getItem(which));
        keyDialog.setMessage("Presiona cualquier boton del mando...");
        keyDialog.show();
        // The key listener is attached after show(); `which` (row 0 to 3 in the list) picks which
        // app map field the captured key code goes into.
        keyDialog.setOnKeyListener(new KeyCaptureListener(which, optionsButtonListener, keyDialog, optionsDialog));
    }
}
