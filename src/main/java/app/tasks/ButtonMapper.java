/*
 * Maps a BUTTON-type gamepad control. The constructor shows a chooser whose four buttons each pick
 * a ClickMode and call startCapture, through either MapperTypeClickListener or
 * BindingClickListener. startCapture creates the control as selected and opens a capture dialog;
 * its KeyCaptureListener appends the released buttons and puts the control in the host layout.
 * onButtonDown ends the flow: confirm keys mark the control as mapped, cancel keys remove it, and
 * both report TRUE to callback.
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

public final class ButtonMapper extends TypedGamepadHandler {

    public ButtonMapper(DialogBinding dialogBinding, Function1<? super Boolean, Unit> callback) {
        super(dialogBinding, GamepadControlType.BUTTON, callback);
        View view = LayoutInflater.from(dialogBinding.root.getContext()).inflate(R.layout.mapper_button, null, false);
        // missingId is moved on before each lookup, so a failed lookup makes the exception name
        // the first missing view; for example, a missing hold_button leaves missingId at
        // R.id.hold_button.
        int missingId = R.id.both_button;
        Button bothButton = ViewBindings.findChildViewById(view, R.id.both_button);
        if (bothButton != null) {
            missingId = R.id.hold_button;
            Button holdButton = ViewBindings.findChildViewById(view, R.id.hold_button);
            if (holdButton != null) {
                missingId = R.id.repeat_button;
                Button repeatButton = ViewBindings.findChildViewById(view, R.id.repeat_button);
                if (repeatButton != null) {
                    missingId = R.id.standard_button;
                    Button standardButton = ViewBindings.findChildViewById(view, R.id.standard_button);
                    if (standardButton != null) {
                        LinearLayout layout = (LinearLayout) view;
                        AlertDialog.Builder builder = new AlertDialog.Builder(dialogBinding.root.getContext());
                        builder.setView(layout);
                        builder.setTitle("Selecciona tipo de bot\u00f3n...");
                        // Both the Cancelar button and a back or outside cancel report to
                        // callback, so dismissing the chooser either way ends the flow.
                        builder.setNegativeButton("Cancelar", new ClickCallback(callback, 1));
                        builder.setOnCancelListener(new CancelCallback(callback, 1));
                        AlertDialog chooser = builder.create();
                        // Standard gives STANDARD, repeat gives REPEAT, hold gives HOLD and both
                        // gives HOLD_REPEAT; the repeat and both listeners also show a toast
                        // through dialogBinding.
                        standardButton.setOnClickListener(new MapperTypeClickListener(chooser, this, 0));
                        repeatButton.setOnClickListener(new BindingClickListener(chooser, dialogBinding, this, 0));
                        holdButton.setOnClickListener(new MapperTypeClickListener(chooser, this, 1));
                        bothButton.setOnClickListener(new BindingClickListener(chooser, dialogBinding, this, 1));
                        chooser.show();
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four views is absent from the inflated layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onButtonDown(int keyCode) {
        super.onButtonDown(keyCode);
        // Keys are read from the current device's bindings, and a button with no binding falls
        // back to the standard Android key code; with no BUTTON_START entry, KEYCODE_BUTTON_START
        // confirms. START or A confirm, and SELECT or B cancel.
        Integer startCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.BUTTON_START);
        boolean confirm;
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
                // Confirm gives the control the mapped background and fades it to half opacity
                // over 200 ms; both steps are skipped when nothing is selected.
                control.setBackground(this.host.root.getContext().getResources().getDrawable(R.drawable.gamepad_key_mapped, null));
            }
            GamepadControlButton fadingControl = this.selected;
            if (fadingControl != null) {
                ViewPropertyAnimator animator = fadingControl.animate();
                if (animator != null) {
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
            // Keys that neither confirm nor cancel are consumed without ending the flow, so
            // callback is not invoked for them.
            if (!cancel) {
                return true;
            }
            // Cancel takes the captured control out of the layout, undoing the addView that
            // KeyCaptureListener makes when the first input is captured.
            this.host.buttonsLayout.removeView(this.selected);
        }
        // Confirm and cancel both pass TRUE, so callback cannot tell them apart by this value.
        this.callback.invoke(Boolean.TRUE);
        return true;
    }

    /**
     * Called by the chooser listeners after they dismiss the chooser; clickMode is handed to the
     * control type's createView.
     */
    public final void startCapture(ClickMode clickMode) {
        GamepadControlButton control = this.type.createView(this.host, clickMode);
        // `selected` is set before the dialog is shown because KeyCaptureListener reads and fills it.
        // The control is not added to the container here.
        this.selected = control;
        control.setMoving(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.host.root.getContext());
        builder.setTitle("Presiona el o los botones que desea usar...");
        // NINGUNO is the starting message; KeyCaptureListener replaces it with the combination
        // label as buttons are released.
        builder.setMessage("NINGUNO");
        AlertDialog captureDialog = builder.create();
        // Kind 0 makes KeyCaptureListener treat its owner as a ButtonMapper and capture keys for
        // it.
        captureDialog.setOnKeyListener(new KeyCaptureListener(this, captureDialog, 0));
        captureDialog.show();
    }
}
