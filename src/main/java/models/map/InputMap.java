package models.map;

import android.view.KeyEvent;

import app.install.GamepadButton;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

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
                    ArrayList<Pair<GamepadButton, Integer>> buttons = new ArrayList<>(values.length);
                    for (GamepadButton value : values) {
                        buttons.add(new Pair<>(value, value.keyCode));
                    }
                    MapsKt.putAll(bindings2, buttons);
                    break;
                case "TGZ Controller":
                    Map<GamepadButton, Integer> bindings3 = bindings;
                    GamepadButton[] values1 = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> buttons1 = new ArrayList<>(values1.length);

                    for (GamepadButton button : values1) {
                        buttons1.add(new Pair<>(button, button.keyCode));
                    }
                    MapsKt.putAll(bindings3, buttons1);
                    break;
                // Every button is listed with null first. The six puts below then set those
                // buttons to key codes, so all other buttons keep null.
                case "aml_keypad":
                    Map<GamepadButton, Integer> bindings4 = bindings;
                    GamepadButton[] values2 = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> buttons2 = new ArrayList<>(values2.length);
                    for (GamepadButton button : values2) {
                        buttons2.add(new Pair<>(button, null));
                    }
                    MapsKt.putAll(bindings4, buttons2);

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
                    ArrayList<Pair<GamepadButton, Integer>> buttons5 = new ArrayList<>(values3.length);
                    for (GamepadButton button : values3) {
                        buttons5.add(new Pair<>(button, null));
                    }
                    MapsKt.putAll(bindings5, buttons5);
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
                    ArrayList<Pair<GamepadButton, Integer>> buttons = new ArrayList<>(values.length);
                    for (GamepadButton value : values) {
                        buttons.add(new Pair<>(value, value.keyCode));
                    }
                    MapsKt.putAll(bindings2, buttons);
                    break;
                case "TGZ Controller":
                    Map<GamepadButton, Integer> bindings3 = this.bindings;
                    GamepadButton[] values1 = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> buttons1 = new ArrayList<>(values1.length);

                    for (GamepadButton button : values1) {
                        buttons1.add(new Pair<>(button, button.keyCode));
                    }
                    MapsKt.putAll(bindings3, buttons1);
                    break;
                case "aml_keypad":
                    Map<GamepadButton, Integer> bindings4 = this.bindings;
                    GamepadButton[] values2 = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> buttons2 = new ArrayList<>(values2.length);
                    for (GamepadButton button : values2) {
                        buttons2.add(new Pair<>(button, null));
                    }
                    MapsKt.putAll(bindings4, buttons2);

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
                    ArrayList<Pair<GamepadButton, Integer>> buttons5 = new ArrayList<>(values3.length);
                    for (GamepadButton button : values3) {
                        buttons5.add(new Pair<>(button, null));
                    }
                    MapsKt.putAll(bindings5, buttons5);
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

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvirio.mivorix.models.map.InputMap", INSTANCE, 2);
            serialDescriptor.addElement("name", true);
            // The stored element name is "maps" while the field is bindings. Renaming the element
            // breaks reading data written before.
            serialDescriptor.addElement("maps", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object deserialize(Decoder decoder) {
            InputMap self;

            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            input.decodeSequentially();

            java.lang.String str = null;
            java.lang.Object o = null;
            boolean z = true;
            int i = 0;
            while (z) {
                int decodeElementIndex = input.decodeElementIndex(descriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        // The enum serializer name and the value serializer must be the same in c,
                        // d and e(), or written data will not read back.
                        EnumSerializer<?> enumSerializer = new EnumSerializer<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values());

                        o = input.decodeSerializableElement(descriptor, 1, new LinkedHashMapSerializer<>(enumSerializer, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)), null);
                        i |= 2;
                    } else {
                        str = input.decodeStringElement(descriptor, 0);
                        i |= 1;
                    }
                } else {
                    z = false;
                }
            }
            input.endStructure(descriptor);

            self = new InputMap(i, str, (Map) o);
            return self;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            InputMap inputMap = (InputMap) value;
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // name is written only when it is not "" or when output.h(descriptor) is true. An
            // omitted name decodes back to "".
            if (output.shouldEncodeElementDefault(descriptor, 0) || !Objects.equals(inputMap.name, "")) {
                output.encodeStringElement(descriptor, 0, inputMap.name);
            }
            // Map.equals compares entries, so this skips any empty map, not only a LinkedHashMap.
            // Bindings may hold null values, so the value serializer here must accept null.
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Objects.equals(inputMap.bindings, new LinkedHashMap<>())) {
                output.encodeSerializableElement(descriptor, 1,
                        new LinkedHashMapSerializer<>(new EnumSerializer<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values()),
                        BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)), inputMap.bindings);
            }
            output.endStructure(descriptor);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return Serializer.descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() { return new KSerializer[0]; }

        @Override
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE,
                    new LinkedHashMapSerializer<>(new EnumSerializer<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values()), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE))};
        }
    }
}
