/*
 * Fills the top options menu with its two rows each time the dialog is shown.
 */
package app.mapper.dialog;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

public final class OptionsShowListener implements DialogInterface.OnShowListener {
    public final ArrayAdapter adapter;

    public OptionsShowListener(ArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ArrayAdapter arrayAdapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayAdapter, "$adapter");
        // Clearing first keeps the rows from being added again when the dialog is shown more than
        // once.
        arrayAdapter.clear();
        arrayAdapter.add("Mapeo de opciones");
        arrayAdapter.add("Velocidad de mouse");
    }
}
