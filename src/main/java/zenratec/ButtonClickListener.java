/*
 * Click handler for one button of the mapper chooser dialog. It dismisses the shared dialog and
 * installs a new ButtonMapper or JoystickMapper as the owner's delegate, passing on the same
 * binding and finish callback. From then on, MapperAddDialog forwards gamepad input to that
 * mapper.
 */
package zenratec;

import android.app.AlertDialog;
import android.view.View;

import databinding.DialogBinding;

import kotlin.jvm.functions.Function1;

import app.gamepad.GamepadControlType;

import app.tasks.ButtonMapper;
import app.tasks.JoystickMapper;

public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final AlertDialog dialog;
    public final MapperAddDialog owner;
    public final DialogBinding binding;
    public final Function1 finishCallback;

    // kind picks what gets added: 0 a key, 1 the D-pad, 2 the left stick, otherwise the right stick.
    @Override
    public final void onClick(View view) {
        AlertDialog alertDialog = this.dialog;
        MapperAddDialog owner = this.owner;
        DialogBinding dialogBinding = this.binding;
        Function1 finishCallback = this.finishCallback;
        switch (kind) {
            case 0:
                alertDialog.dismiss();
                // Replaces any earlier delegate, and the finish callback moves to the mapper,
                // which becomes responsible for reporting the outcome.
                owner.delegate = new ButtonMapper(dialogBinding, finishCallback);
                return;
            case 1:
                alertDialog.dismiss();
                owner.delegate = new JoystickMapper(dialogBinding, GamepadControlType.DPAD, finishCallback);
                return;
            case 2:
                alertDialog.dismiss();
                owner.delegate = new JoystickMapper(dialogBinding, GamepadControlType.JOYSTICK_LEFT, finishCallback);
                return;
            default:
                alertDialog.dismiss();
                owner.delegate = new JoystickMapper(dialogBinding, GamepadControlType.JOYSTICK_RIGHT, finishCallback);
                return;
        }
    }

    /**
     * Parameter order differs from field order; kind comes last.
     */
    public ButtonClickListener(AlertDialog dialog, MapperAddDialog owner, DialogBinding binding,
            Function1 finishCallback, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.owner = owner;
        this.binding = binding;
        this.finishCallback = finishCallback;
    }
}
