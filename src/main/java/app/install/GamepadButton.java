package app.install;

public enum GamepadButton {
    BUTTON_START(108, "START", "STA", true),
    BUTTON_SELECT(109, "SELECT", "SEL", true),
    DPAD_LEFT(21, "DPAD LEFT", "←", true),
    DPAD_RIGHT(22, "DPAD RIGHT", "→", true),
    DPAD_UP(19, "DPAD UP", "↑", true),
    DPAD_DOWN(20, "DPAD DOWN", "↓", true),
    BUTTON_A(96, "SOUTH BUTTON", "A"),
    BUTTON_B(97, "EAST BUTTON", "B"),
    BUTTON_X(99, "WEST BUTTON", "X"),
    BUTTON_Y(100, "NORTH BUTTON", "Y"),
    BUTTON_L1(102, "LEFT SHOULDER", "L1"),
    BUTTON_R1(103, "RIGHT SHOULDER", "R1"),
    BUTTON_L2(104, "LEFT TRIGGER", "L2"),
    BUTTON_R2(105, "RIGHT TRIGGER", "R2"),
    BUTTON_L3(106, "LEFT STICK", "L3"),
    BUTTON_R3(107, "RIGHT STICK", "R3");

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
