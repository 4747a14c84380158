package app.mapper.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import z2.q_2;

/**
 * Opens a key capture dialog for the picked option. The picked index chooses which option key slot
 * gets written.
 */
public final class AdapterItemClickListener implements DialogInterface.OnClickListener {
    public final ArrayAdapter adapter;
    public final q_2 optionsDialog;
    public final OptionsButtonListener owner;

    public AdapterItemClickListener(OptionsButtonListener optionsButtonListener, ArrayAdapter arrayAdapter, q_2 optionsDialog) {
        this.owner = optionsButtonListener;
        this.adapter = arrayAdapter;
        this.optionsDialog = optionsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OptionsButtonListener optionsButtonListener = this.owner;
        ArrayAdapter arrayAdapter = this.adapter;
        q_2 optionsDialog = this.optionsDialog;
        q.d_2.i(optionsButtonListener, "this$0");
        q.d_2.i(arrayAdapter, "$adapter");
        q.d_2.i(optionsDialog, "$optionsDialog");
        AlertDialog keyDialog = new AlertDialog.Builder(optionsButtonListener.mapper.getBinding().root.getContext()).create();
        keyDialog.setTitle("Configurando " + (String) arrayAdapter.getItem(i));
        keyDialog.setMessage("Presiona cualquier boton del mando...");
        keyDialog.show();
        // The listener is set after show. The captured key reopens the options list, because
        // picking an item in a list dialog dismisses it.
        keyDialog.setOnKeyListener(new KeyCaptureListener(i, optionsButtonListener, keyDialog, optionsDialog));
    }
}
