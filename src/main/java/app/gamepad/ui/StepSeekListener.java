/*
 * Offset-slider listener that writes the step to the selected control and shows the stored value
 * in the dialog message.
 */
package app.gamepad.ui;

import android.app.AlertDialog;
import android.widget.SeekBar;

import app.mivorix.GamepadControlButton;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class StepSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final GamepadHandler controller;
    public final Ref.ObjectRef<AlertDialog> dialog;
    public StepSeekListener(GamepadHandler controller, Ref.ObjectRef dialogHolder) {
        this.controller = controller;
        this.dialog = dialogHolder;
    }

    @Override  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 to 8 gives steps 10 to 50 in fives; progress 4 gives 30.
        int step = (progress * 5) + 10;
        GamepadControlButton control = this.controller.selected;
        if (control != null) {
            control.setStep(step);
        }
        // The holder is filled once the dialog has been created; before that only the step is
        // stored.
        AlertDialog alertDialog = this.dialog.element;
        if (alertDialog != null) {
            StringBuilder message = new StringBuilder("Desplazamiento: ");
            GamepadControlButton current = this.controller.selected;
            Integer storedStep = current != null ? Integer.valueOf(current.getStep()) : null;
            Intrinsics.checkNotNull(storedStep);
            alertDialog.setMessage(message.append(storedStep.intValue()).toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
