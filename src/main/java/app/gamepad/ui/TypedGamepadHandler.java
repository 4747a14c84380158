package app.gamepad.ui;

import app.gamepad.GamepadControlType;
import databinding.DialogBinding;
import q.d_2;
import r2.k_2;
import functions.l_2;

public abstract class TypedGamepadHandler extends GamepadHandler {
    /**
     * Gamepad handler tied to one control type, fixed at construction and never reassigned.
     */
    public TypedGamepadHandler(DialogBinding parent, GamepadControlType type, l_2<? super Boolean, k_2> result) {
        super(parent, result);
        d_2.i(type, "type");
        this.type = type;
    }

    public final GamepadControlType type;
}
