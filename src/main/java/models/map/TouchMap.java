package models.map;

import android.support.v4.media.StringBuilders;

import enums.MapType;
import inject.TouchStrategy;
import input.DefaultInputMap;

import java.util.ArrayList;
import java.util.List;

import checks.Checks;
import descriptors.Descriptor;
import encoding.Decoder;
import encoding.Encoder;
import encoding.StructureDecoder;
import encoding.StructureEncoder;
import serial.FieldException;
import serial.ValueSerializer;
import serialization.ClassSerializer;
import serialization.EnumSerializer;
import serialization.IntSerializer;
import serialization.ListSerializer;
import serialization.SerialClassDescriptor;

/**
 * Touch mapping with a required map type and touch strategy. The inputs list and the int settings
 * are optional: absent ones become an empty list or 0.
 */
public final class TouchMap {
    public final MapType mapType;
    public final TouchStrategy touchStrategy;
    public List<DefaultInputMap> inputs;
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int speed;
    public int step;

    @Override
    public final String toString() {
        // Shows only mapType and touchStrategy, the same fields that equals and hashCode use.
        StringBuilder builder = StringBuilders.newBuilder("TouchMap(mapType=");
        builder.append(mapType);
        builder.append(", touchStrategy=");
        builder.append(touchStrategy);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Starts with the defaults deserialization uses for absent fields: empty inputs and every int
     * at 0.
     */
    public TouchMap(MapType mapType, TouchStrategy touchStrategy) {
        Checks.checkNotNull(mapType, "mapType");
        Checks.checkNotNull(touchStrategy, "touchStrategy");
        this.mapType = mapType;
        this.touchStrategy = touchStrategy;
        this.inputs = new ArrayList();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchMap)) {
            return false;
        }
        TouchMap touchMap = (TouchMap) obj;
        if (this.mapType != touchMap.mapType) {
            return false;
        }
        return this.touchStrategy == touchMap.touchStrategy;
    }

    @Override
    public final int hashCode() {
        // Equals 31*mapType + touchStrategy over their hashes; with 2 and 5 that is 67. The result
        // stays consistent with equals because both read the same two fields.
        return this.touchStrategy.hashCode() + (this.mapType.hashCode() * 31);
    }

    public static final class TouchMapSerializer implements ClassSerializer {
        public static final TouchMapSerializer INSTANCE;
        public static final SerialClassDescriptor descriptor;

        static {
            TouchMapSerializer touchMapSerializer = new TouchMapSerializer();
            INSTANCE = touchMapSerializer;
            // Nine elements whose order fixes the indices 0 to 8. Only mapType and touchStrategy
            // are required; the other seven carry defaults.
            SerialClassDescriptor classDescriptor = new SerialClassDescriptor("com.lorvirio.mivorix.models.map.TouchMap", touchMapSerializer, 9);
            classDescriptor.addElement("mapType", false);
            classDescriptor.addElement("touchStrategy", false);
            classDescriptor.addElement("inputs", true);
            classDescriptor.addElement("posX", true);
            classDescriptor.addElement("posY", true);
            classDescriptor.addElement("width", true);
            classDescriptor.addElement("height", true);
            classDescriptor.addElement("speed", true);
            classDescriptor.addElement("step", true);
            descriptor = classDescriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Checks.checkNotNull(decoder, "decoder");
            SerialClassDescriptor classDescriptor = descriptor;
            StructureDecoder structure = decoder.beginStructure(classDescriptor);
            structure.decodeSequentially();
            Object mapType = null;
            Object touchStrategy = null;
            Object inputs = null;
            boolean reading = true;
            // Bit n marks element index n. Reading mapType, touchStrategy and posX gives 1|2|8 =
            // 11, and reading all nine gives 511.
            int present = 0;
            // Ints that are never read stay 0 here; the constructor also resets them to 0 through
            // their missing bit.
            int step = 0;
            int posX = 0;
            int posY = 0;
            int width = 0;
            int height = 0;
            int speed = 0;
            while (reading) {
                int index = structure.decodeElementIndex(classDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        // The same enum serializers, with the same names and values arrays, are
                        // built in serialize and fieldSerializers. All three places must change
                        // together or a written value cannot be read back.
                        mapType = structure.decodeSerializable(classDescriptor, 0, new EnumSerializer("com.lorvirio.mivorix.enums.MapType", MapType.values()));
                        present |= 1;
                        break;
                    case 1:
                        touchStrategy = structure.decodeSerializable(classDescriptor, 1, new EnumSerializer("com.lorvirio.util.inject.helper.TouchStrategy", TouchStrategy.values()));
                        present |= 2;
                        break;
                    case 2:
                        inputs = structure.decodeSerializable(classDescriptor, 2, new ListSerializer(new EnumSerializer("com.lorvirio.util.DefaultInputMap", DefaultInputMap.values())));
                        present |= 4;
                        break;
                    case 3:
                        posX = structure.decodeInt(classDescriptor, 3);
                        present |= 8;
                        break;
                    case 4:
                        posY = structure.decodeInt(classDescriptor, 4);
                        present |= 16;
                        break;
                    case 5:
                        width = structure.decodeInt(classDescriptor, 5);
                        present |= 32;
                        break;
                    case 6:
                        height = structure.decodeInt(classDescriptor, 6);
                        present |= 64;
                        break;
                    case 7:
                        speed = structure.decodeInt(classDescriptor, 7);
                        present |= 128;
                        break;
                    case 8:
                        step = structure.decodeInt(classDescriptor, 8);
                        present |= 256;
                        break;
                    default:
                        // An index outside 0 to 8 is rejected rather than skipped.
                        throw new FieldException(index);
                }
            }
            structure.endStructure(classDescriptor);
            // The bitmask constructor rejects missing required fields and fills in defaults for
            // the rest.
            return new TouchMap(present, (MapType) mapType, (TouchStrategy) touchStrategy, (List) inputs, posX, posY, width, height, speed, step);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            TouchMap touchMap = (TouchMap) value;
            Checks.checkNotNull(encoder, "encoder");
            Checks.checkNotNull(touchMap, "value");
            SerialClassDescriptor classDescriptor = descriptor;
            StructureEncoder output = encoder.beginStructure(classDescriptor);
            Checks.checkNotNull(output, "output");
            Checks.checkNotNull(classDescriptor, "serialDesc");
            output.encodeSerializable(classDescriptor, 0, new EnumSerializer("com.lorvirio.mivorix.enums.MapType", MapType.values()), touchMap.mapType);
            output.encodeSerializable(classDescriptor, 1, new EnumSerializer("com.lorvirio.util.inject.helper.TouchStrategy", TouchStrategy.values()), touchMap.touchStrategy);
            // optional fields are written only when defaults are encoded or the value differs from its default
            if (output.shouldEncodeDefaults(classDescriptor) || !Checks.areEqual(touchMap.inputs, new ArrayList())) {
                output.encodeSerializable(classDescriptor, 2, new ListSerializer(new EnumSerializer("com.lorvirio.util.DefaultInputMap", DefaultInputMap.values())), touchMap.inputs);
            }
            // A value of 0 is left out unless defaults are encoded. On reading it comes back as 0
            // anyway, so leaving it out loses nothing.
            if (output.shouldEncodeDefaults(classDescriptor) || touchMap.posX != 0) {
                output.encodeInt(classDescriptor, 3, touchMap.posX);
            }
            if (output.shouldEncodeDefaults(classDescriptor) || touchMap.posY != 0) {
                output.encodeInt(classDescriptor, 4, touchMap.posY);
            }
            if (output.shouldEncodeDefaults(classDescriptor) || touchMap.width != 0) {
                output.encodeInt(classDescriptor, 5, touchMap.width);
            }
            if (output.shouldEncodeDefaults(classDescriptor) || touchMap.height != 0) {
                output.encodeInt(classDescriptor, 6, touchMap.height);
            }
            if (output.shouldEncodeDefaults(classDescriptor) || touchMap.speed != 0) {
                output.encodeInt(classDescriptor, 7, touchMap.speed);
            }
            if (output.shouldEncodeDefaults(classDescriptor) || touchMap.step != 0) {
                output.encodeInt(classDescriptor, 8, touchMap.step);
            }
            output.endStructure(classDescriptor);
        }

        @Override
        public final Descriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void noOp() {
        }

        @Override
        public final ValueSerializer<?>[] fieldSerializers() {
            // The order must match the descriptor: two enums, the inputs list, then six ints for
            // indices 3 to 8.
            return new ValueSerializer[]{new EnumSerializer("com.lorvirio.mivorix.enums.MapType", MapType.values()), new EnumSerializer("com.lorvirio.util.inject.helper.TouchStrategy", TouchStrategy.values()), new ListSerializer(new EnumSerializer("com.lorvirio.util.DefaultInputMap", DefaultInputMap.values())), IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
        }
    }

    // Used by the serializer; each bit of present marks a field that was read.
    public TouchMap(int present, MapType mapType, TouchStrategy touchStrategy, List inputs, int posX, int posY, int width, int height, int speed, int step) {
        // A missing mapType or touchStrategy throws. Every other field falls back to its default.
        if ((present & 1) == 0) {
            throw new FieldException("mapType", 0);
        } else {
            this.mapType = mapType;
            if ((present & 2) == 0) {
                throw new FieldException("touchStrategy", 0);
            } else {
                this.touchStrategy = touchStrategy;
                if ((present & 4) == 0) {
                    // Each instance gets its own new list, so defaulted maps never share one
                    // inputs list.
                    this.inputs = new ArrayList();
                } else {
                    this.inputs = inputs;
                }
                if ((present & 8) == 0) {
                    this.posX = 0;
                } else {
                    this.posX = posX;
                }
                if ((present & 16) == 0) {
                    this.posY = 0;
                } else {
                    this.posY = posY;
                }
                if ((present & 32) == 0) {
                    this.width = 0;
                } else {
                    this.width = width;
                }
                if ((present & 64) == 0) {
                    this.height = 0;
                } else {
                    this.height = height;
                }
                if ((present & 128) == 0) {
                    this.speed = 0;
                } else {
                    this.speed = speed;
                }
                if ((present & 256) == 0) {
                    this.step = 0;
                } else {
                    this.step = step;
                }
            }
        }
    }
}
