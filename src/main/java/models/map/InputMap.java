/*
 * Names an input device and maps each GamepadButton to a nullable Integer key code; a nested
 * kotlinx Serializer handles JSON. Construction fills an empty bindings map based on the name. Two
 * names give every button its own keyCode, one name gives six fixed KeyEvent codes over null
 * entries, and any other name maps every button to null. The decoding constructor defaults absent
 * elements and then runs the same selection, so decoded data with empty or missing bindings is
 * refilled. Equality and hashing depend on name alone.
 */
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
    /**
     * Chooses the default bindings in the constructors, and is the only field that equals and
     * hashCode use.
     */
    public String name;
    /**
     * Filled in GamepadButton.values() order, and a LinkedHashMap keeps that order. Buttons given
     * no code are stored with a null value rather than left out.
     */
    public Map<GamepadButton, Integer> bindings;


    /**
     * The map is always new and empty here, so the switch always runs. A null name makes the
     * String switch throw NullPointerException.
     */
    public InputMap(String name) {
        this.name = name;
        this.bindings = new LinkedHashMap<>();
        if (bindings.isEmpty()) {
            switch (this.name) {
                case "Controller":
                    // Each pair takes its code from the button's own keyCode field, so the
                    // resulting map mirrors GamepadButton exactly.
                    GamepadButton[] controllerButtons = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> controllerPairs = new ArrayList<>(controllerButtons.length);
                    for (GamepadButton button : controllerButtons) {
                        controllerPairs.add(new Pair<>(button, button.keyCode));
                    }
                    // MapsKt.putAll inserts the pairs in list order, which fixes the map's
                    // iteration order to the enum's declaration order.
                    MapsKt.putAll(bindings, controllerPairs);
                    break;
                // Fills the map the same way as the case above, so these two names produce
                // identical bindings.
                case "TGZ Controller":
                    GamepadButton[] tgzButtons = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> tgzPairs = new ArrayList<>(tgzButtons.length);

                    for (GamepadButton button : tgzButtons) {
                        tgzPairs.add(new Pair<>(button, button.keyCode));
                    }
                    MapsKt.putAll(bindings, tgzPairs);
                    break;
                // First puts every button with null so that all keys exist in enum order. The puts
                // below then overwrite six of them; replacing an existing LinkedHashMap key keeps
                // its position.
                case "aml_keypad":
                    GamepadButton[] keypadButtons = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> keypadPairs = new ArrayList<>(keypadButtons.length);
                    for (GamepadButton button : keypadButtons) {
                        keypadPairs.add(new Pair<>(button, null));
                    }
                    MapsKt.putAll(bindings, keypadPairs);

                    // Example: afterwards BUTTON_START maps to KEYCODE_DPAD_CENTER and
                    // BUTTON_SELECT to KEYCODE_MENU, and every button not listed keeps null.
                    bindings.put(GamepadButton.BUTTON_START, KeyEvent.KEYCODE_DPAD_CENTER);
                    bindings.put(GamepadButton.BUTTON_SELECT, KeyEvent.KEYCODE_MENU);
                    bindings.put(GamepadButton.DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
                    bindings.put(GamepadButton.DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
                    bindings.put(GamepadButton.DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
                    bindings.put(GamepadButton.DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
                    break;
                // Any name not matched above, including the one used by the no-argument
                // constructor, maps every button to null.
                default:
                    GamepadButton[] otherButtons = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> otherPairs = new ArrayList<>(otherButtons.length);
                    for (GamepadButton button : otherButtons) {
                        otherPairs.add(new Pair<>(button, null));
                    }
                    MapsKt.putAll(bindings, otherPairs);
            }
        }
    }
    
    /**
     * The delegated name matches none of the switch cases, so every button ends up mapped to null.
     */
    public InputMap() {
        this("");
    }


    // Bit n of present is set when element n was read from the decoded input.
    public InputMap(int present, String name, Map bindings) {
        // An absent name is replaced by the same literal that the no-argument constructor uses,
        // and an absent map by a new LinkedHashMap.
        if ((present & 1) == 0) this.name = "";
        else this.name = name;
        if ((present & 2) == 0) this.bindings = new LinkedHashMap<>();
        else this.bindings = bindings;
        // A decoded empty map is filled in place, so the map object passed in receives the default
        // entries. A nonempty decoded map is kept as it is, even when it lacks some buttons.
        if (this.bindings.isEmpty()) {
            switch (this.name) {
                case "Controller":
                    GamepadButton[] controllerButtons = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> controllerPairs = new ArrayList<>(controllerButtons.length);
                    for (GamepadButton button : controllerButtons) {
                        controllerPairs.add(new Pair<>(button, button.keyCode));
                    }
                    MapsKt.putAll(this.bindings, controllerPairs);
                    break;
                case "TGZ Controller":
                    GamepadButton[] tgzButtons = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> tgzPairs = new ArrayList<>(tgzButtons.length);

                    for (GamepadButton button : tgzButtons) {
                        tgzPairs.add(new Pair<>(button, button.keyCode));
                    }
                    MapsKt.putAll(this.bindings, tgzPairs);
                    break;
                case "aml_keypad":
                    GamepadButton[] keypadButtons = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> keypadPairs = new ArrayList<>(keypadButtons.length);
                    for (GamepadButton button : keypadButtons) {
                        keypadPairs.add(new Pair<>(button, null));
                    }
                    MapsKt.putAll(this.bindings, keypadPairs);

                    this.bindings.put(GamepadButton.BUTTON_START, KeyEvent.KEYCODE_DPAD_CENTER);
                    this.bindings.put(GamepadButton.BUTTON_SELECT, KeyEvent.KEYCODE_MENU);
                    this.bindings.put(GamepadButton.DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
                    this.bindings.put(GamepadButton.DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
                    this.bindings.put(GamepadButton.DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
                    this.bindings.put(GamepadButton.DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
                    break;
                default:
                    GamepadButton[] otherButtons = GamepadButton.values();
                    ArrayList<Pair<GamepadButton, Integer>> otherPairs = new ArrayList<>(otherButtons.length);
                    for (GamepadButton button : otherButtons) {
                        otherPairs.add(new Pair<>(button, null));
                    }
                    MapsKt.putAll(this.bindings, otherPairs);
            }
        }
    }

    @Override
    public String toString() {
        // Shows name only.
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
        // Uses name alone, matching equals; a null name would throw NullPointerException here.
        return this.name.hashCode();
    }

    /**
     * Reads and writes two elements: name at index 0 and the bindings map at index 1.
     */
    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvirio.mivorix.models.map.InputMap", INSTANCE, 2);
            // Both elements are optional, so an empty JSON object decodes to a map whose bindings
            // come from the default name.
            serialDescriptor.addElement("name", true);
            // The serial name maps differs from the field name bindings, so JSON must use the key
            // maps for this entry.
            serialDescriptor.addElement("maps", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            input.decodeSequentially();

            String name = null;
            Object bindings = null;
            boolean reading = true;
            int present = 0;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                // Nested checks: DECODE_DONE stops the loop, 0 reads name, 1 reads the bindings
                // map, and any other index throws UnknownFieldException.
                if (index != CompositeDecoder.DECODE_DONE) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        // The enum serializer name and the value serializer must be the same here,
                        // in serialize and in childSerializers(), or written data will not read back.
                        EnumSerializer<?> enumSerializer = new EnumSerializer<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values());

                        // Keys are decoded as GamepadButton by the enum serializer, and values go
                        // through a nullable Int serializer, so a null code in JSON reads back as
                        // null.
                        bindings = input.decodeSerializableElement(descriptor, 1, new LinkedHashMapSerializer<>(enumSerializer, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)), null);
                        present |= 2;
                    } else {
                        name = input.decodeStringElement(descriptor, 0);
                        present |= 1;
                    }
                } else {
                    reading = false;
                }
            }
            input.endStructure(descriptor);

            // Example: present 1 means only name was read, so the constructor creates an empty map
            // and fills it according to that name.
            return new InputMap(present, name, (Map) bindings);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            InputMap inputMap = (InputMap) value;
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // name is written only when it is not "" or when defaults are encoded. An
            // omitted name decodes back to "".
            if (output.shouldEncodeElementDefault(descriptor, 0) || !Objects.equals(inputMap.name, "")) {
                output.encodeStringElement(descriptor, 0, inputMap.name);
            }
            // The map is skipped only when it is empty and defaults are not being encoded. On
            // reading back, the omitted map is created empty and then refilled from name, so an
            // empty map does not stay empty across a round trip.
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
            // Positions must follow the descriptor indexes: the name string at 0, and the
            // button-to-nullable-int map at 1.
            return new KSerializer[]{StringSerializer.INSTANCE,
                    new LinkedHashMapSerializer<>(new EnumSerializer<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values()), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE))};
        }
    }
}
