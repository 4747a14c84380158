/*
 * A Button that also carries the settings of one on-screen gamepad control: its fixed type and
 * click mode, the gamepad inputs bound to it, two integers, and two boolean flags, moving and
 * deleting, that callers set and read. It is built on the application context, so no activity is
 * needed to create one.
 */
package app.mivorix;

import android.annotation.SuppressLint;
import android.widget.Button;

import com.lorvirio.util.MyApp;

import java.util.ArrayList;
import java.util.List;

import app.gamepad.GamepadControlType;

import inject.model.ClickMode;

import app.install.GamepadButton;

@SuppressLint({"AppCompatCustomView", "ViewConstructor"})
public final class GamepadControlButton extends Button {
    public final GamepadControlType type;
    public final ClickMode clickMode;
    // Starts as an empty ArrayList. setInputs replaces the reference, so the caller's list is
    // shared rather than copied.
    public List<GamepadButton> inputs;
    public int speed;
    public int step;
    public boolean moving;
    public boolean deleting;

    public GamepadControlButton(GamepadControlType type, ClickMode clickMode) {
        super(MyApp.Companion.getInstance().getApplicationContext());
        this.type = type;
        this.clickMode = clickMode;
        this.inputs = new ArrayList<>();
        // speed starts at 30 and step at 25; nothing in this class bounds either value.
        this.speed = 30;
        this.step = 25;
    }

    public final GamepadControlType getType() {
        return this.type;
    }

    public final ClickMode getClickMode() {
        return this.clickMode;
    }

    public final boolean getMoving() {
        return this.moving;
    }

    public final void setMoving(boolean moving) {
        this.moving = moving;
    }

    public final boolean getDeleting() {
        return this.deleting;
    }

    public final void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    public final List<GamepadButton> getInputs() {
        return this.inputs;
    }

    public final void setInputs(List<GamepadButton> inputs) {
        this.inputs = inputs;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final int getStep() {
        return this.step;
    }

    public final void setStep(int step) {
        this.step = step;
    }
}
