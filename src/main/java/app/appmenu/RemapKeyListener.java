package app.appmenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.InputDevice;
import android.view.KeyEvent;

import app.DeviceUtils;
import app.install.GamepadButton;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * One step of the guided mapping. configureButton gets index + 1 to advance, or the same index to
 * repeat the step.
 */
public final class RemapKeyListener implements DialogInterface.OnKeyListener {
    public final ControllerMapperFragment owner;
    public final AlertDialog dialog;
    public final int index;

    public RemapKeyListener(ControllerMapperFragment controllerMapperFragment, AlertDialog alertDialog, int i2) {
        this.owner = controllerMapperFragment;
        this.dialog = alertDialog;
        this.index = i2;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        ControllerMapperFragment alertDialog = this.owner;
        Dialog dialog = this.dialog;
        int i2 = this.index;

        // 1 is ACTION_UP. Releases are consumed so only the press counts.
        if (event.getAction() == 1) {
            return true;
        }
        InputDevice dvc = event.getDevice();
        if (Objects.equals(dvc.getName(), alertDialog.controllerName)) {
            // The listener is removed before dismiss so no further keys reach this finished step.
            dialog.setOnKeyListener(null);
            dialog.dismiss();
            boolean z = false;
            // z is set when the pressed key is already bound to any button.
            if (!alertDialog.buttonMap.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) (Set) alertDialog.buttonMap.entrySet()) {
                    if (((Integer) entry.getValue()) != null && ((Integer) entry.getValue()).intValue() == event.getKeyCode()) {
                        z = true;
                    }
                }
            }
            // Duplicate key: a directional button repeats its step with a warning, and any other
            // button is skipped unbound.
            if (z) {
                GamepadButton button = alertDialog.selectedButton;
                boolean z2 = false;
                if (button != null && button.directional) {
                    z2 = true;
                }
                if (z2) {
                    DeviceUtils.showToast(alertDialog.context, "Este es un boton requerido y no puede repetirse.");
                } else {
                    i2++;
                }
            } else {
                // A new key is bound to the selected button and the step advances.
                alertDialog.buttonMap.put(alertDialog.selectedButton, event.getKeyCode());
                i2++;
            }
            alertDialog.configureButton(i2);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("No pertenece al mando ");
            stringBuilder.append(alertDialog.controllerName);
            stringBuilder.append(", vuelva a inciar y utilice el correcto...");
            DeviceUtils.showToast(alertDialog.context, stringBuilder.toString());
            // Wrong controller: the dialog closes and no next step is configured.
            dialog.setOnKeyListener(null);
            dialog.dismiss();
        }
        return true;
    }
}
