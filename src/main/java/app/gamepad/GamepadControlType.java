/*
 * Defines four kinds of on-screen gamepad control. Each kind has a fixed square size and four
 * drawable resources, for the selected, mapped, mapping and deleting looks. createView builds a
 * GamepadControlButton for one kind and sizes it from getWidth and getHeight. It places the view
 * in the middle of the binding's buttonsLayout, starts it with the mapping drawable and attaches
 * the constant's shared focus listener.
 */
package app.gamepad;

import android.graphics.Color;
import android.view.ViewGroup;

import com.lorvirio.mivorix.R;

import app.mivorix.GamepadControlButton;

import inject.model.ClickMode;

import databinding.DialogBinding;

import controls.ControlStyle;

public enum GamepadControlType implements ControlStyle {
    BUTTON {
        @Override
        public final int getWidth() {
            // Sizes go straight into ViewGroup.LayoutParams, which take pixels, so 50 here means
            // 50 px on any screen density.
            return 50;
        }

        @Override
        public final int getHeight() {
            return 50;
        }

        @Override
        public final int getSelectedIconRes() {
            return R.drawable.gamepad_key_selected;
        }

        @Override
        public final int getMappedIconRes() {
            return R.drawable.gamepad_key_mapped;
        }

        @Override
        public final int getMappingIconRes() {
            return R.drawable.gamepad_key_mapping;
        }

        @Override
        public final int getDeletingIconRes() {
            return R.drawable.gamepad_key_deleting;
        }
    },
    DPAD {
        @Override
        public final int getWidth() {
            return 100;
        }

        @Override
        public final int getHeight() {
            return 100;
        }

        @Override
        public final int getSelectedIconRes() {
            return R.drawable.gamepad_dpad_selected;
        }

        @Override
        public final int getMappedIconRes() {
            return R.drawable.gamepad_dpad_mapped;
        }

        @Override
        public final int getMappingIconRes() {
            return R.drawable.gamepad_dpad_mapping;
        }

        @Override
        public final int getDeletingIconRes() {
            return R.drawable.gamepad_dpad_deleting;
        }
    },
    JOYSTICK_LEFT {
        @Override
        public final int getWidth() {
            return 150;
        }

        @Override
        public final int getHeight() {
            return 150;
        }

        @Override
        public final int getSelectedIconRes() {
            return R.drawable.gamepad_joystick_left_selected;
        }

        @Override
        public final int getMappedIconRes() {
            return R.drawable.gamepad_joystick_left_mapped;
        }

        @Override
        public final int getMappingIconRes() {
            return R.drawable.gamepad_joystick_left_mapping;
        }

        @Override
        public final int getDeletingIconRes() {
            return R.drawable.gamepad_joystick_left_deleting;
        }
    },
    JOYSTICK_RIGHT {
        @Override
        public final int getWidth() {
            return 150;
        }

        @Override
        public final int getHeight() {
            return 150;
        }

        @Override
        public final int getSelectedIconRes() {
            return R.drawable.gamepad_joystick_right_selected;
        }

        @Override
        public final int getMappedIconRes() {
            return R.drawable.gamepad_joystick_right_mapped;
        }

        @Override
        public final int getMappingIconRes() {
            return R.drawable.gamepad_joystick_right_mapping;
        }

        @Override
        public final int getDeletingIconRes() {
            return R.drawable.gamepad_joystick_right_deleting;
        }
    };

    /**
     * Created once per constant and shared by every view that constant creates, so focus changes
     * from all of them reach the same listener instance.
     */
    public final ControlFocusListener focusListener = new ControlFocusListener(this, 0);

    // Creates a control view centered in the binding's control area.
    public final GamepadControlButton createView(DialogBinding binding, ClickMode clickMode) {
        GamepadControlButton control = new GamepadControlButton(this, clickMode);
        control.setId(kotlin.random.Random.Default.nextInt());
        control.setTextColor(Color.WHITE);
        control.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));
        // Pivoting at the top-left corner keeps scaling or rotation from moving that corner, so
        // the translation below stays the control's top-left position.
        control.setPivotX(0.0f);
        control.setPivotY(0.0f);
        // Centers the control by subtracting half its size from half the layout's size. A DPAD in
        // a 400-wide layout gets 200 - 50 = 150. If the layout has not been measured yet, its
        // width is 0 and the control lands at -50.
        control.setTranslationX(((float) binding.buttonsLayout.getWidth() / 2.0f) - (((float) getWidth()) / 2.0f));
        control.setTranslationY(((float) binding.buttonsLayout.getHeight() / 2.0f) - (((float) getHeight()) / 2.0f));
        // New controls start with the mapping drawable. The theme argument is null, so the
        // drawable is loaded without theme attributes.
        control.setBackground(control.getResources().getDrawable(getMappingIconRes(), null));
        control.setOnFocusChangeListener(this.focusListener);
        // The view is created neither clickable nor focusable, so it takes no clicks or focus
        // until these flags are changed.
        control.setClickable(false);
        control.setFocusable(false);
        return control;
    }
}
