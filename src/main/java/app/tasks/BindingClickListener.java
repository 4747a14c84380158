/*
 * Handles clicks on the chooser buttons that show a toast before a mapping starts. Each click
 * dismisses the chooser and shows the same short toast through the binding's root Context. It then
 * starts a key capture or places a joystick on its owner, and kind decides which ClickMode is
 * used.
 */
package app.tasks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import databinding.DialogBinding;
import app.gamepad.ui.TypedGamepadHandler;
import app.DeviceUtils;
import inject.model.ClickMode;

public final class BindingClickListener implements View.OnClickListener {
    /**
     * Chooses the action: 0 starts a REPEAT capture and 1 a HOLD_REPEAT capture on a ButtonMapper;
     * any other value places a FREE joystick on a JoystickMapper.
     */
    public final int kind;
    public final AlertDialog dialog;
    public final DialogBinding binding;
    public final TypedGamepadHandler owner;

    public BindingClickListener(AlertDialog dialog, DialogBinding dialogBinding, TypedGamepadHandler owner, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.binding = dialogBinding;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Dialog dialog = this.dialog;
                DialogBinding binding = this.binding;
                // The owner is cast to the mapper type that kind expects, so a kind that does not
                // match its owner fails here with ClassCastException.
                ButtonMapper buttonMapper = (ButtonMapper) this.owner;
                // The chooser is dismissed before startCapture or placeJoystick runs, so it is
                // closed before the next step shows its own UI.
                dialog.dismiss();
                Context context = binding.root.getContext();
                DeviceUtils.showShortToast(context, "Presiona R1 para opciones...");
                buttonMapper.startCapture(ClickMode.REPEAT);
                break;
            }

            case 1: {
                Dialog dialog = this.dialog;
                DialogBinding binding = this.binding;
                ButtonMapper buttonMapper = (ButtonMapper) this.owner;
                dialog.dismiss();
                Context context = binding.root.getContext();
                DeviceUtils.showShortToast(context, "Presiona R1 para opciones...");
                buttonMapper.startCapture(ClickMode.HOLD_REPEAT);
                break;
            }

            default:
                Dialog dialog = this.dialog;
                DialogBinding binding = this.binding;
                JoystickMapper joystickMapper = (JoystickMapper) this.owner;
                dialog.dismiss();
                Context context = binding.root.getContext();
                DeviceUtils.showShortToast(context, "Presiona R1 para opciones...");
                joystickMapper.placeJoystick(ClickMode.FREE);
                break;
        }
    }
}
