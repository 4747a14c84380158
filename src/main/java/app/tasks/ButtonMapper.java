package app.tasks;

import android.app.AlertDialog;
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

/**
 * Offers a chooser of four click modes, then captures a single gamepad button for a new control.
 * The outcome is reported through callback.
 */
public final class ButtonMapper extends TypedGamepadHandler {

    public ButtonMapper(DialogBinding dialogBinding, Function1<? super Boolean, Unit> function1) {
        super(dialogBinding, GamepadControlType.BUTTON, function1);
        View view = LayoutInflater.from(dialogBinding.root.getContext()).inflate(R.layout.mapper_button, null, false);
        // missingId always holds the id being looked up, so the exception names the first required
        // view that is absent from the layout.
        int missingId = R.id.both_button;
        Button button4 = (Button) ViewBindings.findChildViewById(view, R.id.both_button);
        if (button4 != null) {
            missingId = R.id.hold_button;
            Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.hold_button);
            if (button3 != null) {
                missingId = R.id.repeat_button;
                Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.repeat_button);
                if (button2 != null) {
                    missingId = R.id.standard_button;
                    Button button = (Button) ViewBindings.findChildViewById(view, R.id.standard_button);
                    if (button != null) {
                        LinearLayout layout = (LinearLayout) view;
                        AlertDialog.Builder builder = new AlertDialog.Builder(dialogBinding.root.getContext());
                        builder.setView(layout);
                        builder.setTitle("Selecciona tipo de bot\u00f3n...");
                        // Both the Cancelar button and a back or outside cancel report to
                        // function1, so dismissing the chooser either way ends the flow.
                        builder.setNegativeButton("Cancelar", new ClickCallback(function1, 1));
                        builder.setOnCancelListener(new CancelCallback(function1, 1));
                        AlertDialog create = builder.create();
                        // Button mapping: standard gives STANDARD, repeat gives REPEAT, hold gives
                        // HOLD, and both gives HOLD_REPEAT.
                        button.setOnClickListener(new MapperTypeClickListener(create, this, 0));
                        button2.setOnClickListener(new BindingClickListener(create, dialogBinding, this, 0));
                        button3.setOnClickListener(new MapperTypeClickListener(create, this, 1));
                        button4.setOnClickListener(new BindingClickListener(create, dialogBinding, this, 1));
                        create.show();
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onButtonDown(int button) {
        super.onButtonDown(button);
        InputDeviceRegistry inputDeviceRegistry = InputDeviceRegistry.instance;
        Integer num = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.BUTTON_START);
        boolean confirm;
        // Each bound code takes precedence. 108, 96, 109 and 97 are KeyEvent's codes for START, A,
        // SELECT and B, used only when that button has no binding. Confirm is tested first, so a
        // code shared with a cancel button confirms.
        if (button != (num != null ? num.intValue() : 108)) {
            Integer num2 = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.BUTTON_A);
            confirm = button == (num2 != null ? num2.intValue() : 96);
        } else {
            confirm = true;
        }
        if (confirm) {
            GamepadControlButton gamepadControlButton = this.state;
            ViewPropertyAnimator alpha = null;
            if (gamepadControlButton != null) {
                // On confirm the control is marked as mapped and fades to half opacity over 200
                // ms.
                gamepadControlButton.setBackground(this.host.root.getContext().getResources().getDrawable(R.drawable.gamepad_key_mapped, null));
            }
            GamepadControlButton gamepadControlButton2 = this.state;
            if (gamepadControlButton2 != null) {
                ViewPropertyAnimator animate = gamepadControlButton2.animate();
                if (animate != null) {
                    alpha = animate.alpha(0.5f);
                }
            }
            if (alpha != null) {
                alpha.setDuration(200);
            }
        } else {
            Integer num3 = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.BUTTON_SELECT);
            boolean cancel;
            if (button != (num3 != null ? num3.intValue() : 109)) {
                Integer num4 = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.BUTTON_B);
                cancel = button == (num4 != null ? num4.intValue() : 97);
            } else {
                cancel = true;
            }
            // Any other button is consumed without invoking the callback, so the mapper stays
            // active.
            if (!cancel) {
                return true;
            }
            this.host.buttonsLayout.removeView(this.state);
        }
        // Confirm and cancel both report true.
        this.callback.invoke(Boolean.TRUE);
        return true;
    }

    public final void startCapture(ClickMode clickMode) {
        GamepadControlButton m = this.type.createView(this.host, clickMode);
        // state is set before the dialog is shown because KeyCaptureListener reads and fills it.
        // The control is not added to the container here.
        this.state = m;
        m.setMoving(true);
        AlertDialog.Builder title = new AlertDialog.Builder(this.host.root.getContext());
        title.setTitle("Presiona el o los botones que desea usar...");
        title.setMessage("NINGUNO");
        AlertDialog create = title.create();
        create.setOnKeyListener(new KeyCaptureListener(this, create, 0));
        create.show();
    }
}
