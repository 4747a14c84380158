/*
 * Gamepad handler that also carries a required control type, fixed at construction.
 */
package app.gamepad.ui;

import app.gamepad.GamepadControlType;
import databinding.DialogBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class TypedGamepadHandler extends GamepadHandler {
    public TypedGamepadHandler(DialogBinding parent, GamepadControlType type, Function1<? super Boolean, Unit> result) {
        super(parent, result);
        // Runs after the superclass constructor, so a null type fails only after the Handler
        // exists.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    public final GamepadControlType type;
}
