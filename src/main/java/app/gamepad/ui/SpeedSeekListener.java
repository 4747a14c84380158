package app.gamepad.ui;

import android.app.AlertDialog;
import android.widget.SeekBar;

import app.mivorix.GamepadControlButton;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final GamepadHandler controller;
    public final Ref.ObjectRef<AlertDialog> dialog;
    public SpeedSeekListener(GamepadHandler gamepadHandler, Ref.ObjectRef dialogHolder) {
        this.controller = gamepadHandler;
        this.dialog = dialogHolder;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0..8 gives shown 20..100, and stored speed is 120 minus shown. Progress 3 gives
        // shown 50 and stored 70.
        int shownSpeed = (progress * 10) + 20;
        GamepadControlButton gamepadControlButton = this.controller.state;
        if (gamepadControlButton != null) {
            gamepadControlButton.setSpeed((100-shownSpeed)+20);
        }
        AlertDialog alertDialog = this.dialog.element;
        if (alertDialog != null) {
            StringBuilder sb = new StringBuilder("Velocidad: ");
            GamepadControlButton gamepadControlButton2 = this.controller.state;
            Integer valueOf = gamepadControlButton2 != null ? Integer.valueOf(gamepadControlButton2.getSpeed()) : null;
            Intrinsics.checkNotNull(valueOf);
            // The shown value is derived back from the stored speed, so stored 70 displays 50.
            alertDialog.setMessage(sb.append((100-valueOf.intValue())+ 20).append(' ').append("").toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
