/*
 * Pairs a list of GamepadButton values with a single int key, and converts it through the nested
 * kotlinx Serializer. Unlike AppMap, InputMap and PadMap, it fills in no defaults beyond an empty
 * list and 0. Decoding a missing element therefore gives exactly those values.
 */
package models.map;

import app.install.GamepadButton;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class KeyMap {
    /**
     * Initialized at its declaration, so the no-argument constructor yields an empty list; the
     * decoding constructor always assigns a list of its own.
     */
    public List<GamepadButton> inputs = new ArrayList<>();
    /**
     * 0 when unset. serialize leaves it out in that case unless defaults are being encoded.
     */
    public int key;


    public KeyMap() {
    }

    // Bit n of present is set when element n was read from the decoded input.
    public KeyMap(int present, List inputs, int key) {
        // An absent inputs element gets a new empty list and an absent key becomes 0. Values that
        // were read, including a decoded empty list, are stored as given.
        if ((present & 1) == 0) this.inputs = new ArrayList<>();
        else this.inputs = inputs;
        if ((present & 2) == 0) this.key = 0;
        else this.key = key;
    }


    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Both elements are optional, so an empty JSON object decodes to an empty list and key
            // 0.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvirio.mivorix.models.map.KeyMap", INSTANCE, 2);
            serialDescriptor.addElement("inputs", true);
            serialDescriptor.addElement("key", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            input.decodeSequentially();

            Object inputs = null;
            boolean reading = true;
            int present = 0;
            int key = 0;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                if (index != CompositeDecoder.DECODE_DONE) {
                    // Index 0 is the button list and 1 is the key; any other index except
                    // DECODE_DONE throws UnknownFieldException.
                    if (index == 0) {
                        // Must match the enum serializer used in serialize and childSerializers().
                        EnumSerializer<?> enumSerializer = new EnumSerializer<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values());

                        // Each list entry is decoded as a GamepadButton by the enum serializer,
                        // and repeated buttons are kept in list order.
                        inputs = input.decodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(enumSerializer), null);
                        present |= 1;
                    } else if (index == 1) {
                        key = input.decodeIntElement(descriptor, 1);
                        present |= 2;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                } else {
                    reading = false;
                }
            }
            input.endStructure(descriptor);

            // Example: reading only key 5 gives present 2, so inputs becomes a new empty list and
            // key is 5.
            return new KeyMap(present, (List) inputs, key);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            KeyMap keyMap = (KeyMap) value;
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Empty inputs and key 0 are skipped unless defaults are encoded. Both decode
            // back to the same values, so round trips keep them.
            if (output.shouldEncodeElementDefault(descriptor, 0) || !Objects.equals(keyMap.inputs, new ArrayList<>())) {
                output.encodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(new EnumSerializer<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values())), keyMap.inputs);
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || keyMap.key != 0) {
                output.encodeIntElement(descriptor, 1, keyMap.key);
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
            // Positions follow the descriptor: the button list at 0 and the int at 1.
            return new KSerializer[]{new ArrayListSerializer<>(new EnumSerializer<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values())),
                    IntSerializer.INSTANCE};
        }
    }
}
