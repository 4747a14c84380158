/*
 * Keeps the app map's mouse delay in step with the speed slider and refreshes the speed dialog's
 * message as it moves. The dialog is reached through a holder that is filled after the dialog is
 * created, so early progress events only update the stored value.
 */
package app.mapper.dialog;

import android.app.AlertDialog;
import android.widget.SeekBar;

import kotlin.jvm.internal.Ref;

public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final OptionsButtonListener owner;
    public final Ref.ObjectRef<AlertDialog> speedDialog;

    public SpeedSeekBarListener(OptionsButtonListener owner, Ref.ObjectRef speedDialog) {
        this.owner = owner;
        this.speedDialog = speedDialog;
    }

    // Progress steps of 10 from a speed of 20; the stored delay is 120 minus the speed
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 3 gives speed 50 and a stored delay of 70; the message below turns 70 back into
        // 50.
        this.owner.mapper.getAppMap().virtualMouseSpeed = 100 - ((progress * 10) + 20) + 20;
        AlertDialog alertDialog = this.speedDialog.element;
        if (alertDialog != null) {
            alertDialog.setMessage("Velocidad: " + (100 - this.owner.mapper.getAppMap().virtualMouseSpeed + 20) + ' ' + "");
        }
    }

    /**
     * Both tracking callbacks are empty: each change is already stored in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
