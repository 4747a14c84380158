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
 * Offers STANDARD or FREE joystick placement and confirms or cancels it with the same START, A,
 * SELECT and B rules as ButtonMapper.
 */
public final class JoystickMapper extends TypedGamepadHandler {

    public JoystickMapper(DialogBinding dialogBinding, GamepadControlType gamepadControlType, Function1<? super Boolean, Unit> function1) {
        super(dialogBinding, gamepadControlType, function1);
        View view = LayoutInflater.from(dialogBinding.root.getContext()).inflate(R.layout.mapper_joystick, null, false);
        // missingId always holds the id being looked up, so the exception names the first required
        // view that is absent from the layout.
        int missingId = R.id.joystick_free_button;
        Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.joystick_free_button);
        if (button2 != null) {
            missingId = R.id.joystick_standard_button;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.joystick_standard_button);
            if (button != null) {
                LinearLayout layout = (LinearLayout) view;
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogBinding.root.getContext());
                builder.setView(layout);
                builder.setTitle("Selecciona tipo de joystick...");
                // Both the Cancelar button and a back or outside cancel report to function1.
                builder.setNegativeButton("Cancelar", new ClickCallback(function1, 2));
                builder.setOnCancelListener(new CancelCallback(function1, 2));
                AlertDialog create = builder.create();
                // Standard goes through ConfirmClickListener kind 0, and free goes through
                // BindingClickListener kind 2, which also shows a toast.
                button.setOnClickListener(new ConfirmClickListener(create, this));
                button2.setOnClickListener(new BindingClickListener(create, dialogBinding, this, 2));
                create.show();
                return;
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
        // A bound code overrides the KeyEvent default: 108 START, 96 A, 109 SELECT, 97 B. Confirm
        // is tested before cancel.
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
                // The drawable comes from this.type.getMappedIconRes() rather than a fixed
                // resource.
                gamepadControlButton.setBackground(this.host.root.getContext().getResources().getDrawable(this.type.getMappedIconRes(), null));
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
            if (!cancel) {
                // Other buttons are consumed with no callback, so placement stays active.
                return true;
            }
            this.host.buttonsLayout.removeView(this.state);
        }
        // Confirm and cancel both report true.
        this.callback.invoke(Boolean.TRUE);
        return true;
    }

    /**
     * Unlike ButtonMapper.startCapture, there is no capture dialog, so the control is added to the
     * container straight away in moving mode.
     */
    public final void placeJoystick(ClickMode clickMode) {
        GamepadControlButton m = this.type.createView(this.host, clickMode);
        this.state = m;
        m.setMoving(true);
        this.host.buttonsLayout.addView(this.state);
    }
}
