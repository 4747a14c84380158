/*
 * Describes one touch mapping: a control type and a click mode, plus the gamepad buttons that
 * trigger it and integer position, size, speed and step values. Its kotlinx.serialization
 * serializer always writes the two enums. Each of the seven other fields is written only when it
 * differs from its default or the format asks for defaults. Reading collects the elements into a
 * bitmask with one bit per element and hands it to the mask constructor, which throws for a
 * missing mapType or touchStrategy and fills every other absent field with an empty list or 0.
 * Equality, hashing and toString look only at mapType and touchStrategy.
 */
package models.map;


import app.gamepad.GamepadControlType;
import inject.model.ClickMode;
import app.install.GamepadButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class TouchMap {
    public final GamepadControlType mapType;
    public final ClickMode touchStrategy;
    /**
     * Starts as an empty list from both constructors when no inputs are given; the list is public
     * and mutable.
     */
    public List<GamepadButton> inputs;
    /**
     * The int fields default to 0, which is also the value serialize omits, so any of them left at
     * 0 is not written unless the format encodes defaults.
     */
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int speed;
    public int step;

    @Override
    public final String toString() {
        // Only the two enums are printed; inputs and the int fields do not appear in the text.
        StringBuilder builder = new StringBuilder("TouchMap(mapType=");
        builder.append(mapType);
        builder.append(", touchStrategy=");
        builder.append(touchStrategy);
        builder.append(')');
        return builder.toString();
    }

    /**
     * The int fields keep the Java default 0 and inputs starts empty, matching what the mask
     * constructor uses for absent fields, so a new instance serializes with only its two enum
     * elements unless defaults are encoded.
     */
    public TouchMap(GamepadControlType mapType, ClickMode touchStrategy) {
        Intrinsics.checkNotNull(mapType, "mapType");
        Intrinsics.checkNotNull(touchStrategy, "touchStrategy");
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
        // Enum constants are compared by identity. Two mappings with the same mapType and
        // touchStrategy are equal even when their inputs, position or size differ, so hashed
        // collections treat them as one entry.
        if (this.mapType != touchMap.mapType) {
            return false;
        }
        return this.touchStrategy == touchMap.touchStrategy;
    }

    @Override
    public final int hashCode() {
        // Computed as mapType hash * 31 + touchStrategy hash, from the same two fields equals
        // uses; a mapType hash of 2 and a touchStrategy hash of 5 give 2 * 31 + 5 = 67.
        return this.touchStrategy.hashCode() + (this.mapType.hashCode() * 31);
    }

    public static final class TouchMapSerializer implements GeneratedSerializer {
        public static final TouchMapSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            TouchMapSerializer touchMapSerializer = new TouchMapSerializer();
            INSTANCE = touchMapSerializer;
            // Nine elements, whose indices 0 to 8 follow the addElement order below. Only mapType
            // and touchStrategy are required; the other seven are marked optional by the second
            // argument.
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("com.lorvirio.mivorix.models.map.TouchMap", touchMapSerializer, 9);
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
            Intrinsics.checkNotNull(decoder, "decoder");
            PluginGeneratedSerialDescriptor classDescriptor = descriptor;
            CompositeDecoder structure = decoder.beginStructure(classDescriptor);
            structure.decodeSequentially();
            Object mapType = null;
            Object touchStrategy = null;
            Object inputs = null;
            boolean reading = true;
            // Element i sets bit 1 << i, from 1 for mapType up to 256 for step; input holding
            // mapType, touchStrategy and posX gives 1 | 2 | 8 = 11.
            int present = 0;
            // The int locals start at 0 and are passed to the constructor even when unread; the
            // constructor picks values by the mask bits, not by these locals.
            int step = 0;
            int posX = 0;
            int posY = 0;
            int width = 0;
            int height = 0;
            int speed = 0;
            while (reading) {
                int index = structure.decodeElementIndex(classDescriptor);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        // The same enum serializers, with the same names and values arrays, are
                        // built in serialize and childSerializers. All three places must change
                        // together or a written value cannot be read back.
                        mapType = structure.decodeSerializableElement(classDescriptor, 0, new EnumSerializer("com.lorvirio.mivorix.enums.MapType", GamepadControlType.values()), null);
                        present |= 1;
                        break;
                    case 1:
                        touchStrategy = structure.decodeSerializableElement(classDescriptor, 1, new EnumSerializer("com.lorvirio.util.inject.helper.TouchStrategy", ClickMode.values()), null);
                        present |= 2;
                        break;
                    case 2:
                        // Decodes a list of GamepadButton constants, using the enum serializer
                        // wrapped in a list serializer.
                        inputs = structure.decodeSerializableElement(classDescriptor, 2, new ArrayListSerializer(new EnumSerializer("com.lorvirio.util.DefaultInputMap", GamepadButton.values())), null);
                        present |= 4;
                        break;
                    case 3:
                        posX = structure.decodeIntElement(classDescriptor, 3);
                        present |= 8;
                        break;
                    case 4:
                        posY = structure.decodeIntElement(classDescriptor, 4);
                        present |= 16;
                        break;
                    case 5:
                        width = structure.decodeIntElement(classDescriptor, 5);
                        present |= 32;
                        break;
                    case 6:
                        height = structure.decodeIntElement(classDescriptor, 6);
                        present |= 64;
                        break;
                    case 7:
                        speed = structure.decodeIntElement(classDescriptor, 7);
                        present |= 128;
                        break;
                    case 8:
                        step = structure.decodeIntElement(classDescriptor, 8);
                        present |= 256;
                        break;
                    default:
                        // An index outside 0 to 8 has no field and stops decoding.
                        throw new UnknownFieldException(index);
                }
            }
            structure.endStructure(classDescriptor);
            // The casts cannot check presence; a missing mapType or touchStrategy is caught by the
            // mask constructor, which throws MissingFieldException.
            return new TouchMap(present, (GamepadControlType) mapType, (ClickMode) touchStrategy, (List) inputs, posX, posY, width, height, speed, step);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            TouchMap touchMap = (TouchMap) value;
            Intrinsics.checkNotNull(encoder, "encoder");
            Intrinsics.checkNotNull(touchMap, "value");
            PluginGeneratedSerialDescriptor classDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(classDescriptor);
            Intrinsics.checkNotNull(output, "output");
            Intrinsics.checkNotNull(classDescriptor, "serialDesc");
            // The two enum elements have no default, so they are written on every call.
            output.encodeSerializableElement(classDescriptor, 0, new EnumSerializer("com.lorvirio.mivorix.enums.MapType", GamepadControlType.values()), touchMap.mapType);
            output.encodeSerializableElement(classDescriptor, 1, new EnumSerializer("com.lorvirio.util.inject.helper.TouchStrategy", ClickMode.values()), touchMap.touchStrategy);
            // optional fields are written only when defaults are encoded or the value differs from its default
            if (output.shouldEncodeElementDefault(classDescriptor, 2) || !Intrinsics.areEqual(touchMap.inputs, new ArrayList())) {
                output.encodeSerializableElement(classDescriptor, 2, new ArrayListSerializer(new EnumSerializer("com.lorvirio.util.DefaultInputMap", GamepadButton.values())), touchMap.inputs);
            }
            // A posX of 0 is skipped unless the encoder asks for defaults; reading then finds bit
            // 8 clear and restores 0, so the value still survives a round trip.
            if (output.shouldEncodeElementDefault(classDescriptor, 3) || touchMap.posX != 0) {
                output.encodeIntElement(classDescriptor, 3, touchMap.posX);
            }
            if (output.shouldEncodeElementDefault(classDescriptor, 4) || touchMap.posY != 0) {
                output.encodeIntElement(classDescriptor, 4, touchMap.posY);
            }
            // The same default rule applies to width, height, speed and step, each compared
            // against 0.
            if (output.shouldEncodeElementDefault(classDescriptor, 5) || touchMap.width != 0) {
                output.encodeIntElement(classDescriptor, 5, touchMap.width);
            }
            if (output.shouldEncodeElementDefault(classDescriptor, 6) || touchMap.height != 0) {
                output.encodeIntElement(classDescriptor, 6, touchMap.height);
            }
            if (output.shouldEncodeElementDefault(classDescriptor, 7) || touchMap.speed != 0) {
                output.encodeIntElement(classDescriptor, 7, touchMap.speed);
            }
            if (output.shouldEncodeElementDefault(classDescriptor, 8) || touchMap.step != 0) {
                // step is the last element written, at index 8, matching its place in the
                // descriptor.
                output.encodeIntElement(classDescriptor, 8, touchMap.step);
            }
            output.endStructure(classDescriptor);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() { return new KSerializer[0];
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Entries follow the element indices 0 to 8: the two enum serializers, the list of
            // buttons, then one IntSerializer for each of posX, posY, width, height, speed and
            // step.
            return new KSerializer[]{new EnumSerializer("com.lorvirio.mivorix.enums.MapType", GamepadControlType.values()), new EnumSerializer("com.lorvirio.util.inject.helper.TouchStrategy", ClickMode.values()), new ArrayListSerializer(new EnumSerializer("com.lorvirio.util.DefaultInputMap", GamepadButton.values())), IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
        }
    }

    // Used by the serializer; each bit of present marks a field that was read.
    public TouchMap(int present, GamepadControlType mapType, ClickMode touchStrategy, List inputs, int posX, int posY, int width, int height, int speed, int step) {
        // Required fields are checked in order mapType, then touchStrategy, so when both are
        // missing the error names mapType.
        if ((present & 1) == 0) {
            throw new MissingFieldException("mapType", TouchMapSerializer.descriptor.getSerialName());
        } else {
            this.mapType = mapType;
            if ((present & 2) == 0) {
                throw new MissingFieldException("touchStrategy", TouchMapSerializer.descriptor.getSerialName());
            } else {
                this.touchStrategy = touchStrategy;
                if ((present & 4) == 0) {
                    // Each instance without inputs gets its own new list, so no two instances
                    // share the default list.
                    this.inputs = new ArrayList();
                } else {
                    this.inputs = inputs;
                }
                // With present 11 only posX is taken from its argument; posY, width, height, speed
                // and step all become 0.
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
