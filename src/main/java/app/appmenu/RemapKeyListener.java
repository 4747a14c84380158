/*
 * Key listener for one step of the guided mapping, where index is the step. A press from the
 * controller named in the fragment closes the dialog and calls configureButton with the next step.
 * It keeps the same step when the pressed key is already bound and the button is directional. A
 * press from another device closes the dialog with a message and ends the sequence.
 */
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

public final class RemapKeyListener implements DialogInterface.OnKeyListener {
    public final ControllerMapperFragment owner;
    public final AlertDialog dialog;
    public final int index;

    public RemapKeyListener(ControllerMapperFragment controllerMapperFragment, AlertDialog alertDialog, int index) {
        this.owner = controllerMapperFragment;
        this.dialog = alertDialog;
        this.index = index;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        ControllerMapperFragment fragment = this.owner;
        Dialog dialog = this.dialog;
        int step = this.index;

        // Releases are consumed so only the press counts.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }
        InputDevice device = event.getDevice();
        if (Objects.equals(device.getName(), fragment.controllerName)) {
            // The listener is removed before dismissing, so no further key reaches this step.
            dialog.setOnKeyListener(null);
            dialog.dismiss();
            boolean keyBound = false;
            // keyBound is set when the pressed key is already bound to any button.
            if (!fragment.buttonMap.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) (Set) fragment.buttonMap.entrySet()) {
                    if (((Integer) entry.getValue()) != null && ((Integer) entry.getValue()).intValue() == event.getKeyCode()) {
                        keyBound = true;
                    }
                }
            }
            // Already bound: a directional button may not repeat a key, so the same step is asked
            // again, while a non-directional one keeps its old value and is skipped.
            if (keyBound) {
                GamepadButton button = fragment.selectedButton;
                boolean directional = false;
                if (button != null && button.directional) {
                    directional = true;
                }
                if (directional) {
                    DeviceUtils.showToast(fragment.context, "Este es un boton requerido y no puede repetirse.");
                } else {
                    step++;
                }
            } else {
                // Free key: it is bound to the selected button, so step 2 with key 100 binds it
                // and calls configureButton(3).
                fragment.buttonMap.put(fragment.selectedButton, event.getKeyCode());
                step++;
            }
            fragment.configureButton(step);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("No pertenece al mando ");
            stringBuilder.append(fragment.controllerName);
            stringBuilder.append(", vuelva a inciar y utilice el correcto...");
            DeviceUtils.showToast(fragment.context, stringBuilder.toString());
            // configureButton is not called here, so the sequence stops.
            dialog.setOnKeyListener(null);
            dialog.dismiss();
        }
        return true;
    }
}
