package app.install;

import android.view.KeyEvent;

public enum GamepadButton {
    BUTTON_START(KeyEvent.KEYCODE_BUTTON_START, "START", "STA", true),
    BUTTON_SELECT(KeyEvent.KEYCODE_BUTTON_SELECT, "SELECT", "SEL", true),
    DPAD_LEFT(KeyEvent.KEYCODE_DPAD_LEFT, "DPAD LEFT", "←", true),
    DPAD_RIGHT(KeyEvent.KEYCODE_DPAD_RIGHT, "DPAD RIGHT", "→", true),
    DPAD_UP(KeyEvent.KEYCODE_DPAD_UP, "DPAD UP", "↑", true),
    DPAD_DOWN(KeyEvent.KEYCODE_DPAD_DOWN, "DPAD DOWN", "↓", true),
    BUTTON_A(KeyEvent.KEYCODE_BUTTON_A, "SOUTH BUTTON", "A"),
    BUTTON_B(KeyEvent.KEYCODE_BUTTON_B, "EAST BUTTON", "B"),
    BUTTON_X(KeyEvent.KEYCODE_BUTTON_X, "WEST BUTTON", "X"),
    BUTTON_Y(KeyEvent.KEYCODE_BUTTON_Y, "NORTH BUTTON", "Y"),
    BUTTON_L1(KeyEvent.KEYCODE_BUTTON_L1, "LEFT SHOULDER", "L1"),
    BUTTON_R1(KeyEvent.KEYCODE_BUTTON_R1, "RIGHT SHOULDER", "R1"),
    BUTTON_L2(KeyEvent.KEYCODE_BUTTON_L2, "LEFT TRIGGER", "L2"),
    BUTTON_R2(KeyEvent.KEYCODE_BUTTON_R2, "RIGHT TRIGGER", "R2"),
    BUTTON_L3(KeyEvent.KEYCODE_BUTTON_THUMBL, "LEFT STICK", "L3"),
    BUTTON_R3(KeyEvent.KEYCODE_BUTTON_THUMBR, "RIGHT STICK", "R3");

    public final int keyCode;
    public final String label;
    public final String symbol;
    public final boolean directional;

    public static final Lookup lookup = new Lookup();

    GamepadButton(int keyCode, String label, String symbol) {
        this(keyCode, label, symbol, false);
    }

    GamepadButton(int keyCode, String label, String symbol, boolean directional) {
        this.keyCode = keyCode;
        this.label = label;
        this.symbol = symbol;
        this.directional = directional;
    }

    public static final class Lookup {
        public final GamepadButton fromKeyCode(int keyCode) {
            for (GamepadButton button : GamepadButton.values()) {
                if (button.keyCode == keyCode) return button;
            }
            return null;
        }
    }
}
