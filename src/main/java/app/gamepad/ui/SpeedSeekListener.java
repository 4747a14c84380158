/*
 * Speed-slider listener that maps progress 0 to 8 to a displayed speed of 20 to 100. It stores 120
 * minus that value on the selected control, then rebuilds the dialog text from the stored value.
 */
package app.gamepad.ui;

import android.app.AlertDialog;
import android.widget.SeekBar;

import app.mivorix.GamepadControlButton;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final GamepadHandler controller;
    public final Ref.ObjectRef<AlertDialog> dialog;
    public SpeedSeekListener(GamepadHandler controller, Ref.ObjectRef dialogHolder) {
        this.controller = controller;
        this.dialog = dialogHolder;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int shownSpeed = (progress * 10) + 20;
        GamepadControlButton control = this.controller.selected;
        if (control != null) {
            // Progress 3 shows 50 and stores 70; progress 8 shows 100 and stores 20.
            control.setSpeed((100-shownSpeed)+20);
        }
        AlertDialog alertDialog = this.dialog.element;
        if (alertDialog != null) {
            StringBuilder message = new StringBuilder("Velocidad: ");
            GamepadControlButton current = this.controller.selected;
            Integer storedSpeed = current != null ? Integer.valueOf(current.getSpeed()) : null;
            // If the selection became null, the store above was skipped but this check throws
            // NullPointerException.
            Intrinsics.checkNotNull(storedSpeed);
            alertDialog.setMessage(message.append((100-storedSpeed.intValue())+ 20).append(' ').append("").toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
