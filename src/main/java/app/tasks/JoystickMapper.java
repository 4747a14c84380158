/*
 * Maps a joystick-style control of the given GamepadControlType. The constructor shows a
 * two-option chooser: standard goes through ConfirmClickListener and free through
 * BindingClickListener. Both call placeJoystick, which creates the control as selected and adds it
 * straight to the host layout, with no capture dialog. onButtonDown then ends the flow: confirm
 * keys give the control the type's mapped icon and fade it, cancel keys remove it, and both report
 * TRUE to callback.
 */
package app.tasks;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvirio.mivorix.R;

import zenratec.CancelCallback;
import zenratec.ClickCallback;
import app.gamepad.GamepadControlType;
import app.install.GamepadButton;
import databinding.DialogBinding;
import app.gamepad.ui.TypedGamepadHandler;
import app.mivorix.GamepadControlButton;
import app.mivorix.InputDeviceRegistry;
import inject.model.ClickMode;
import androidx.viewbinding.ViewBindings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JoystickMapper extends TypedGamepadHandler {

    public JoystickMapper(DialogBinding dialogBinding, GamepadControlType gamepadControlType, Function1<? super Boolean, Unit> callback) {
        super(dialogBinding, gamepadControlType, callback);
        View view = LayoutInflater.from(dialogBinding.root.getContext()).inflate(R.layout.mapper_joystick, null, false);
        // missingId tracks the view looked up next, so the exception names the first missing one;
        // for example, a missing joystick_standard_button leaves it at
        // R.id.joystick_standard_button.
        int missingId = R.id.joystick_free_button;
        Button freeButton = ViewBindings.findChildViewById(view, R.id.joystick_free_button);
        if (freeButton != null) {
            missingId = R.id.joystick_standard_button;
            Button standardButton = ViewBindings.findChildViewById(view, R.id.joystick_standard_button);
            if (standardButton != null) {
                LinearLayout layout = (LinearLayout) view;
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogBinding.root.getContext());
                builder.setView(layout);
                builder.setTitle("Selecciona tipo de joystick...");
                // Both the Cancelar button and a back or outside cancel report to callback.
                builder.setNegativeButton("Cancelar", new ClickCallback(callback, 2));
                builder.setOnCancelListener(new CancelCallback(callback, 2));
                AlertDialog chooser = builder.create();
                // Standard places a STANDARD joystick and free places a FREE one; the free path
                // also shows a toast through dialogBinding.
                standardButton.setOnClickListener(new ConfirmClickListener(chooser, this));
                freeButton.setOnClickListener(new BindingClickListener(chooser, dialogBinding, this, 2));
                chooser.show();
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onButtonDown(int keyCode) {
        super.onButtonDown(keyCode);
        Integer startCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.BUTTON_START);
        boolean confirm;
        // A button with no entry in the current device's bindings falls back to the standard
        // Android key code, so KEYCODE_BUTTON_START confirms when BUTTON_START is unbound. START
        // or A confirm, and SELECT or B cancel.
        if (keyCode != (startCode != null ? startCode.intValue() : KeyEvent.KEYCODE_BUTTON_START)) {
            Integer aCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.BUTTON_A);
            confirm = keyCode == (aCode != null ? aCode.intValue() : KeyEvent.KEYCODE_BUTTON_A);
        } else {
            confirm = true;
        }
        if (confirm) {
            GamepadControlButton control = this.selected;
            ViewPropertyAnimator fade = null;
            if (control != null) {
                // The drawable comes from this.type.getMappedIconRes() rather than a fixed
                // resource.
                control.setBackground(this.host.root.getContext().getResources().getDrawable(this.type.getMappedIconRes(), null));
            }
            GamepadControlButton fadingControl = this.selected;
            if (fadingControl != null) {
                ViewPropertyAnimator animator = fadingControl.animate();
                if (animator != null) {
                    // Once marked, the control fades to half opacity over 200 ms.
                    fade = animator.alpha(0.5f);
                }
            }
            if (fade != null) {
                fade.setDuration(200);
            }
        } else {
            Integer selectCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.BUTTON_SELECT);
            boolean cancel;
            if (keyCode != (selectCode != null ? selectCode.intValue() : KeyEvent.KEYCODE_BUTTON_SELECT)) {
                Integer bCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.BUTTON_B);
                cancel = keyCode == (bCode != null ? bCode.intValue() : KeyEvent.KEYCODE_BUTTON_B);
            } else {
                cancel = true;
            }
            // Any other key is consumed and the flow stays open without a callback.
            if (!cancel) {
                return true;
            }
            // Cancel removes the control that placeJoystick added to the layout.
            this.host.buttonsLayout.removeView(this.selected);
        }
        // Confirm and cancel both report TRUE.
        this.callback.invoke(Boolean.TRUE);
        return true;
    }

    /**
     * Unlike ButtonMapper.startCapture, this adds the control to the layout at once, so the cancel
     * branch of onButtonDown removes a view that is already there.
     */
    public final void placeJoystick(ClickMode clickMode) {
        GamepadControlButton control = this.type.createView(this.host, clickMode);
        // selected is the control that onButtonDown later marks or removes.
        this.selected = control;
        control.setMoving(true);
        this.host.buttonsLayout.addView(this.selected);
    }
}
