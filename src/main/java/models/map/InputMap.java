package models.map;

import android.view.KeyEvent;

import app.install.GamepadButton;
import r5.i_2;
import r5.n_2;
import r5.q_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class InputMap {
    public String name;
    public Map<GamepadButton, Integer> bindings;


    public InputMap(String name) {
        this.name = name;
        this.bindings = new LinkedHashMap<>();
        if (bindings.isEmpty()) {
            // name must not be null, because a switch on a null String throws
            // NullPointerException. Defaults are chosen by name only when bindings is empty, which
            // is always true in this constructor.
            switch (this.name) {
                // Both controller names list every GamepadButton with its own keyCode.
                case "Controller":
                    Map<GamepadButton, Integer> bindings2 = bindings;
                    GamepadButton[] values = GamepadButton.values();
                    ArrayList<r2.g_2<GamepadButton, Integer>> buttons = new ArrayList<>(values.length);
                    for (GamepadButton value : values) {
                        buttons.add(new r2.g_2<>(value, value.keyCode));
                    }
                    s2.g_2.Q4(bindings2, buttons);
                    break;
                case "TGZ Controller":
                    Map<GamepadButton, Integer> bindings3 = bindings;
                    GamepadButton[] values1 = GamepadButton.values();
                    ArrayList<r2.g_2<GamepadButton, Integer>> buttons1 = new ArrayList<>(values1.length);

                    for (GamepadButton button : values1) {
                        buttons1.add(new r2.g_2<>(button, button.keyCode));
                    }
                    s2.g_2.Q4(bindings3, buttons1);
                    break;
                // Every button is listed with null first. The six puts below then set those
                // buttons to key codes, so all other buttons keep null.
                case "aml_keypad":
                    Map<GamepadButton, Integer> bindings4 = bindings;
                    GamepadButton[] values2 = GamepadButton.values();
                    ArrayList<r2.g_2<GamepadButton, Integer>> buttons2 = new ArrayList<>(values2.length);
                    for (GamepadButton button : values2) {
                        buttons2.add(new r2.g_2<>(button, null));
                    }
                    s2.g_2.Q4(bindings4, buttons2);

                    bindings.put(GamepadButton.BUTTON_START, KeyEvent.KEYCODE_DPAD_CENTER);
                    bindings.put(GamepadButton.BUTTON_SELECT, KeyEvent.KEYCODE_MENU);
                    bindings.put(GamepadButton.DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
                    bindings.put(GamepadButton.DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
                    bindings.put(GamepadButton.DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
                    bindings.put(GamepadButton.DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
                    break;
                // Any other name, including "", lists every button with null.
                default:
                    Map<GamepadButton, Integer> bindings5 = bindings;
                    GamepadButton[] values3 = GamepadButton.values();
                    ArrayList<r2.g_2<GamepadButton, Integer>> buttons5 = new ArrayList<>(values3.length);
                    for (GamepadButton button : values3) {
                        buttons5.add(new r2.g_2<>(button, null));
                    }
                    s2.g_2.Q4(bindings5, buttons5);
            }
        }
    }
    
    /**
     * An empty name takes the default branch, so every binding starts as null.
     */
    public InputMap() {
        this("");
    }


    // Bit n of seen1 is set when element n was present in the decoded input.
    public InputMap(int seen1, String name, Map bindings) {
        // An absent name becomes "", so the switch below never sees null from a missing element.
        if ((seen1 & 1) == 0) this.name = "";
        else this.name = name;
        if ((seen1 & 2) == 0) this.bindings = new LinkedHashMap<>();
        else this.bindings = bindings;
        // A decoded non-empty map is kept as stored, even if it lacks some buttons. Defaults fill
        // in only when the map is absent or empty.
        if (this.bindings.isEmpty()) {
            switch (this.name) {
                case "Controller":
                    Map<GamepadButton, Integer> bindings2 = this.bindings;
                    GamepadButton[] values = GamepadButton.values();
                    ArrayList<r2.g_2<GamepadButton, Integer>> buttons = new ArrayList<>(values.length);
                    for (GamepadButton value : values) {
                        buttons.add(new r2.g_2<>(value, value.keyCode));
                    }
                    s2.g_2.Q4(bindings2, buttons);
                    break;
                case "TGZ Controller":
                    Map<GamepadButton, Integer> bindings3 = this.bindings;
                    GamepadButton[] values1 = GamepadButton.values();
                    ArrayList<r2.g_2<GamepadButton, Integer>> buttons1 = new ArrayList<>(values1.length);

                    for (GamepadButton button : values1) {
                        buttons1.add(new r2.g_2<>(button, button.keyCode));
                    }
                    s2.g_2.Q4(bindings3, buttons1);
                    break;
                case "aml_keypad":
                    Map<GamepadButton, Integer> bindings4 = this.bindings;
                    GamepadButton[] values2 = GamepadButton.values();
                    ArrayList<r2.g_2<GamepadButton, Integer>> buttons2 = new ArrayList<>(values2.length);
                    for (GamepadButton button : values2) {
                        buttons2.add(new r2.g_2<>(button, null));
                    }
                    s2.g_2.Q4(bindings4, buttons2);

                    this.bindings.put(GamepadButton.BUTTON_START, KeyEvent.KEYCODE_DPAD_CENTER);
                    this.bindings.put(GamepadButton.BUTTON_SELECT, KeyEvent.KEYCODE_MENU);
                    this.bindings.put(GamepadButton.DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
                    this.bindings.put(GamepadButton.DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
                    this.bindings.put(GamepadButton.DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
                    this.bindings.put(GamepadButton.DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
                    break;
                default:
                    Map<GamepadButton, Integer> bindings5 = this.bindings;
                    GamepadButton[] values3 = GamepadButton.values();
                    ArrayList<r2.g_2<GamepadButton, Integer>> buttons5 = new ArrayList<>(values3.length);
                    for (GamepadButton button : values3) {
                        buttons5.add(new r2.g_2<>(button, null));
                    }
                    s2.g_2.Q4(bindings5, buttons5);
            }
        }
    }

    @Override
    public String toString() {
        return "InputMap(name=" + this.name + ')';
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof InputMap)) return false;
        InputMap map = (InputMap) object;
        if (!Objects.equals(this.name, map.name)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    public static final class Serializer implements r5.f_2 {
        public static final Serializer INSTANCE = new Serializer();

        public static final n_2 descriptor;

        static {
            n_2 serialDescriptor = new n_2("com.lorvirio.mivorix.models.map.InputMap", INSTANCE, 2);
            serialDescriptor.g("name", true);
            // The stored element name is "maps" while the field is bindings. Renaming the element
            // breaks reading data written before.
            serialDescriptor.g("maps", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object c(q5.c_2 decoder) {
            InputMap self;

            n_2 descriptor = Serializer.descriptor;
            q5.a_2 input = decoder.d(descriptor);
            input.o();

            java.lang.String str = null;
            java.lang.Object o = null;
            boolean z = true;
            int i = 0;
            while (z) {
                int decodeElementIndex = input.h(descriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            throw new o5.c_2(decodeElementIndex);
                        }
                        // The enum serializer name and the value serializer must be the same in c,
                        // d and e(), or written data will not read back.
                        r5.e_2<?> enumSerializer = new r5.e_2<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values());

                        o = input.p(descriptor, 1, new i_2<>(enumSerializer, a5.d_2.r2(r5.g_2.b_3)));
                        i |= 2;
                    } else {
                        str = input.s(descriptor, 0);
                        i |= 1;
                    }
                } else {
                    z = false;
                }
            }
            input.a(descriptor);

            self = new InputMap(i, str, (Map) o);
            return self;
        }

        @Override
        public void d(q5.d_2 encoder, Object value) {
            InputMap inputMap = (InputMap) value;
            n_2 descriptor = Serializer.descriptor;
            q5.b output = encoder.d(descriptor);
            // name is written only when it is not "" or when output.h(descriptor) is true. An
            // omitted name decodes back to "".
            if (output.h(descriptor) || !Objects.equals(inputMap.name, "")) {
                output.m(descriptor, 0, inputMap.name);
            }
            // Map.equals compares entries, so this skips any empty map, not only a LinkedHashMap.
            // Bindings may hold null values, so the value serializer here must accept null.
            if (output.h(descriptor) || !Objects.equals(inputMap.bindings, new LinkedHashMap<>())) {
                output.l(descriptor, 1,
                        new i_2<>(new r5.e_2<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values()),
                        a5.d_2.r2(r5.g_2.b_3)), inputMap.bindings);
            }
            output.a(descriptor);
        }

        @Override
        public p5.c_2 a() {
            return Serializer.descriptor;
        }

        @Override
        public void b() {}

        @Override
        public o5.b<?>[] e() {
            return new o5.b[]{q_2.b_3,
                    new i_2<>(new r5.e_2<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values()), a5.d_2.r2(r5.g_2.b_3))};
        }
    }
}
