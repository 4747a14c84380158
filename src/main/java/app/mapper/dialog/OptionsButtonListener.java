/*
 * Opens the top options menu whose rows lead to key mapping and mouse speed. The row adapter is
 * created empty and filled by OptionsShowListener when the dialog shows. Row clicks go to
 * DialogClickListener with kind 0.
 */
package app.mapper.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lorvirio.mivorix.views.MapperActivity;

public final class OptionsButtonListener implements View.OnClickListener {
    public final MapperActivity mapper;

    public OptionsButtonListener(MapperActivity mapper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.mapper = mapper;
    }

    @Override
    public final void onClick(View view) {
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.mapper.getBinding().root.getContext(), android.R.layout.select_dialog_item);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mapper.getBinding().root.getContext());
        builder.setTitle("Selecciona el una opción...");
        builder.setAdapter(arrayAdapter, new DialogClickListener(this, 0));
        // No listener here, so closing the top menu saves nothing; saving is done by the submenus'
        // Aceptar buttons.
        builder.setNegativeButton("Aceptar", null);
        AlertDialog dialog = builder.create();
        // Row positions 0 and 1 from the show listener are what DialogClickListener branches on.
        dialog.setOnShowListener(new OptionsShowListener(arrayAdapter));
        dialog.show();
    }
}
