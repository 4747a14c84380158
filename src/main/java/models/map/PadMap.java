/*
 * Holds a list of InputMap entries and keeps it nonempty after construction. When the list is
 * empty, it adds one InputMap named Controller, whose bindings take each button's own keyCode. The
 * nested Serializer encodes the list as the single optional element inputs and uses
 * InputMap.Serializer for each entry.
 */
package models.map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PadMap {
    public List<InputMap> inputs;


    public PadMap() {
        // The list is always empty at this point, so every PadMap built this way starts with
        // exactly one Controller entry.
        this.inputs = new ArrayList<>();
        if (this.inputs.isEmpty()) this.inputs.add(new InputMap("Controller"));
    }

    // Bit 0 of present is set when the inputs element was read from the decoded input.
    public PadMap(int present, List inputs) {
        // An absent inputs element becomes a new list. A decoded empty list is kept and then
        // receives the Controller entry in place.
        if ((present & 1) == 0) this.inputs = new ArrayList<>();
        else this.inputs = inputs;
        if (this.inputs.isEmpty()) this.inputs.add(new InputMap("Controller"));
    }


    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvirio.mivorix.models.map.PadMap", INSTANCE, 1);
            // Optional, so an empty JSON object decodes to a PadMap holding only the default
            // entry.
            serialDescriptor.addElement("inputs", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            input.decodeSequentially();
            boolean reading = true;
            Object inputs = null;
            int present = 0;

            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                if (index != CompositeDecoder.DECODE_DONE) {
                    // Only index 0 is valid; any other index except DECODE_DONE throws
                    // UnknownFieldException.
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    // Each entry is decoded by InputMap.Serializer, so entries with empty or
                    // missing bindings come back filled according to their names.
                    inputs = input.decodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(InputMap.Serializer.INSTANCE), null);
                    present |= 1;
                } else {
                    reading = false;
                }
            }
            input.endStructure(descriptor);

            return new PadMap(present, (List) inputs);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            PadMap padMap = (PadMap) value;
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // The list holds at least one entry after construction, so it is written whether or
            // not defaults are encoded, unless code has emptied it since.
            if (output.shouldEncodeElementDefault(descriptor, 0) || !Objects.equals(padMap.inputs, new ArrayList<>())) {
                output.encodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(InputMap.Serializer.INSTANCE), padMap.inputs);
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
            return new KSerializer[]{new ArrayListSerializer<>(InputMap.Serializer.INSTANCE)};
        }
    }
}
