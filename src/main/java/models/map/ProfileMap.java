package models.map;

import android.support.v4.media.StringBuilders;

import java.util.ArrayList;

import checks.Checks;
import common.Closeables;
import descriptors.Descriptor;
import encoding.Decoder;
import encoding.Encoder;
import encoding.StructureDecoder;
import encoding.StructureEncoder;
import serial.FieldException;
import serial.ValueSerializer;
import serialization.ClassSerializer;
import serialization.ListSerializer;
import serialization.SerialClassDescriptor;
import serialization.StringSerializer;

/**
 * Named profile with its touch mappings and key mappings. name is required; when keys is absent
 * from serialized input it becomes an empty list.
 */
public final class ProfileMap {
    public final String name;
    public ArrayList<TouchMap> touches;
    public ArrayList<KeyMap> keys;

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilders.newBuilder("ProfileMap(name=");
        builder.append(name);
        builder.append(", touches=");
        builder.append(touches);
        builder.append(", keys=");
        builder.append(keys);
        builder.append(')');
        return builder.toString();
    }

    public ProfileMap(String name, ArrayList<TouchMap> touches, ArrayList<KeyMap> keys) {
        // Only name is checked here; touches and keys are stored as given, including null.
        Checks.checkNotNull(name, "name");
        this.name = name;
        this.touches = touches;
        this.keys = keys;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileMap)) {
            return false;
        }
        ProfileMap profileMap = (ProfileMap) obj;
        if (!Checks.areEqual(this.name, profileMap.name)) {
            return false;
        }
        if (!Checks.areEqual(this.touches, profileMap.touches)) {
            return false;
        }
        return Checks.areEqual(this.keys, profileMap.keys);
    }

    @Override
    public final int hashCode() {
        // Computes (31*name + touches)*31 + keys; for hashes 1, 2 and 3 that gives (31+2)*31+3 =
        // 1026. A null keys list counts as 0, but name and touches are dereferenced and must be
        // non-null.
        int nameHash = this.name.hashCode() * 31;
        int touchesHash = (this.touches.hashCode() + nameHash) * 31;
        ArrayList<KeyMap> keyList = this.keys;
        return touchesHash + (keyList == null ? 0 : keyList.hashCode());
    }

    public static final class ProfileMapSerializer implements ClassSerializer {
        public static final ProfileMapSerializer INSTANCE;
        public static final SerialClassDescriptor descriptor;

        static {
            ProfileMapSerializer profileMapSerializer = new ProfileMapSerializer();
            INSTANCE = profileMapSerializer;
            // The element order fixes the indices 0, 1 and 2 used when decoding and encoding. The
            // flag is true only for keys, the one field the bitmask constructor can default.
            SerialClassDescriptor classDescriptor = new SerialClassDescriptor("com.lorvirio.mivorix.models.map.ProfileMap", profileMapSerializer, 3);
            classDescriptor.addElement("name", false);
            classDescriptor.addElement("touches", false);
            classDescriptor.addElement("keys", true);
            descriptor = classDescriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Checks.checkNotNull(decoder, "decoder");
            SerialClassDescriptor classDescriptor = descriptor;
            StructureDecoder structure = decoder.beginStructure(classDescriptor);
            // The result is not used; every field is still read through decodeElementIndex below.
            structure.decodeSequentially();
            String name = null;
            boolean reading = true;
            Object touches = null;
            Object keys = null;
            // Bit 0 marks name, bit 1 touches and bit 2 keys; reading only name and touches leaves
            // 3.
            int present = 0;
            while (reading) {
                int index = structure.decodeElementIndex(classDescriptor);
                // -1 signals that no elements remain.
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    name = structure.decodeString(classDescriptor, 0);
                    present |= 1;
                } else if (index == 1) {
                    touches = structure.decodeSerializable(classDescriptor, 1, new ListSerializer<>(TouchMap.TouchMapSerializer.INSTANCE));
                    present |= 2;
                } else if (index == 2) {
                    // Decoded as nullable, so an explicit null yields null keys, while an absent
                    // field yields an empty list.
                    keys = structure.decodeNullable(classDescriptor, new ListSerializer<>(KeyMap.Serializer.INSTANCE));
                    present |= 4;
                } else {
                    // An index outside the descriptor is rejected rather than skipped.
                    throw new FieldException(index);
                }
            }
            structure.endStructure(classDescriptor);
            return new ProfileMap(present, name, (ArrayList) touches, (ArrayList) keys);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            ProfileMap profileMap = (ProfileMap) value;
            Checks.checkNotNull(encoder, "encoder");
            Checks.checkNotNull(profileMap, "value");
            SerialClassDescriptor classDescriptor = descriptor;
            StructureEncoder output = encoder.beginStructure(classDescriptor);
            Checks.checkNotNull(output, "output");
            Checks.checkNotNull(classDescriptor, "serialDesc");
            // The indices written here must match the descriptor order so deserialize reads each
            // value back into the right field.
            output.encodeString(classDescriptor, 0, profileMap.name);
            output.encodeSerializable(classDescriptor, 1, new ListSerializer(TouchMap.TouchMapSerializer.INSTANCE), profileMap.touches);
            // keys are optional: written only when defaults are encoded or the list is not empty
            if (output.shouldEncodeDefaults(classDescriptor) || !Checks.areEqual(profileMap.keys, new ArrayList())) {
                output.encodeNullable(classDescriptor, new ListSerializer(KeyMap.Serializer.INSTANCE), profileMap.keys);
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
            // One serializer per descriptor element, in index order; keys alone is wrapped as
            // nullable.
            return new ValueSerializer[]{StringSerializer.INSTANCE, new ListSerializer(TouchMap.TouchMapSerializer.INSTANCE), Closeables.nullable(new ListSerializer(KeyMap.Serializer.INSTANCE))};
        }
    }

    // Used by the serializer; each bit of present marks a field that was read.
    public ProfileMap(int present, String name, ArrayList touches, ArrayList keys) {
        // A missing name or touches throws. A missing keys field gets its own new empty list.
        if ((present & 1) == 0) {
            throw new FieldException("name", 0);
        } else {
            this.name = name;
            if ((present & 2) == 0) {
                throw new FieldException("touches", 0);
            } else {
                this.touches = touches;
                if ((present & 4) == 0) {
                    this.keys = new ArrayList<>();
                } else {
                    this.keys = keys;
                }
            }
        }
    }
}
