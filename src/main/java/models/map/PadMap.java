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

/**
 * inputs always holds at least one entry after construction, since an absent or empty list gets a
 * single InputMap named "Controller".
 */
public final class PadMap {
    public List<InputMap> inputs;


    public PadMap() {
        this.inputs = new ArrayList<>();
        if (this.inputs.isEmpty()) this.inputs.add(new InputMap("Controller"));
    }

    // Bit 0 of seen1 is set when the inputs element was present in the decoded input.
    public PadMap(int seen1, List inputs) {
        if ((seen1 & 1) == 0) this.inputs = new ArrayList<>();
        else this.inputs = inputs;
        // An explicitly stored empty list is also replaced, so an empty inputs list cannot be
        // saved and read back. The decoded list itself is appended to.
        if (this.inputs.isEmpty()) this.inputs.add(new InputMap("Controller"));
    }


    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvirio.mivorix.models.map.PadMap", INSTANCE, 1);
            serialDescriptor.addElement("inputs", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object deserialize(Decoder decoder) {
            PadMap self;
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            input.decodeSequentially();
            boolean z = true;
            Object obj = null;
            int i = 0;

            while (z) {
                int decodeElementIndex = input.decodeElementIndex(descriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    obj = input.decodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(InputMap.Serializer.INSTANCE), null);
                    i |= 1;
                } else {
                    z = false;
                }
            }
            input.endStructure(descriptor);
            self = new PadMap(i, (List) obj);

            return self;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            PadMap padMap = (PadMap) value;
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // inputs is never empty after construction, so this skip applies only if the list was
            // emptied later.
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
