/*
 * Handles the two chooser buttons that start a button capture without a toast. It dismisses the
 * chooser, then calls startCapture on its ButtonMapper with STANDARD for kind 0 or HOLD for any
 * other kind.
 */
package app.tasks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import inject.model.ClickMode;

public final class MapperTypeClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final ButtonMapper owner;

    public MapperTypeClickListener(AlertDialog dialog, ButtonMapper owner, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Dialog dialog = this.dialog;
                ButtonMapper buttonMapper = this.owner;
                // Dismissed first so the chooser is closed before the capture dialog opens.
                dialog.dismiss();
                buttonMapper.startCapture(ClickMode.STANDARD);
                break;
            }

            default:
                Dialog dialog = this.dialog;
                ButtonMapper buttonMapper = this.owner;
                dialog.dismiss();
                buttonMapper.startCapture(ClickMode.HOLD);
                break;
        }
    }
}
