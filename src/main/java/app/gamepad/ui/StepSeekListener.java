package app.gamepad.ui;

import android.app.AlertDialog;
import android.widget.SeekBar;

import app.mivorix.GamepadControlButton;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class StepSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final GamepadHandler controller;
    public final Ref.ObjectRef<AlertDialog> dialog;
    public StepSeekListener(GamepadHandler gamepadHandler, Ref.ObjectRef dialogHolder) {
        this.controller = gamepadHandler;
        this.dialog = dialogHolder;
    }

    @Override  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0..8 gives step 10..50 in increments of 5, so progress 4 gives 30. It is stored
        // directly and not inverted.
        int step = (progress * 5) + 10;
        GamepadControlButton gamepadControlButton = this.controller.state;
        if (gamepadControlButton != null) {
            gamepadControlButton.setStep(step);
        }
        AlertDialog alertDialog = this.dialog.element;
        // This stays null until the dialog is created, and then the message update is skipped.
        if (alertDialog != null) {
            StringBuilder sb = new StringBuilder("Desplazamiento: ");
            GamepadControlButton gamepadControlButton2 = this.controller.state;
            Integer valueOf = gamepadControlButton2 != null ? Integer.valueOf(gamepadControlButton2.getStep()) : null;
            Intrinsics.checkNotNull(valueOf);
            alertDialog.setMessage(sb.append(valueOf.intValue()).toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
