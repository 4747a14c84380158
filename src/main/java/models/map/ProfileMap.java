/*
 * Holds a named profile made of a list of touch mappings and a list of key mappings, with value
 * equality and a kotlinx.serialization serializer for the three fields. The serializer writes
 * name, touches and keys as elements 0, 1 and 2, and writes keys only when needed. On reading, the
 * elements may arrive in any order, and each one read sets a bit in a mask. The second constructor
 * receives that mask, throws for a missing name or touches, and turns missing keys into an empty
 * list. The descriptor built once in the serializer's static block is shared by reading, writing
 * and the missing-field errors.
 */
package models.map;


import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ProfileMap {
    public final String name;
    /**
     * Neither list is checked for null by the public constructor.
     */
    public ArrayList<TouchMap> touches;
    /**
     * keys may hold null because it is decoded as a nullable element and hashCode counts null as
     * 0; when keys is absent from the input it becomes an empty list rather than null.
     */
    public ArrayList<KeyMap> keys;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ProfileMap(name=");
        builder.append(name);
        builder.append(", touches=");
        builder.append(touches);
        builder.append(", keys=");
        builder.append(keys);
        builder.append(')');
        return builder.toString();
    }

    public ProfileMap(String name, ArrayList<TouchMap> touches, ArrayList<KeyMap> keys) {
        // Only name is required to be non-null here; touches and keys are stored as given.
        Intrinsics.checkNotNull(name, "name");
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
        // Intrinsics.areEqual is null-safe, so two profiles whose keys are both null compare
        // equal.
        if (!Intrinsics.areEqual(this.name, profileMap.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.touches, profileMap.touches)) {
            return false;
        }
        return Intrinsics.areEqual(this.keys, profileMap.keys);
    }

    @Override
    public final int hashCode() {
        // Combines the three hashes as (name * 31 + touches) * 31 + keys, consistent with equals,
        // which uses the same three fields; for example name hash 1, touches hash 2 and null keys
        // give (31 + 2) * 31 + 0 = 1023.
        int nameHash = this.name.hashCode() * 31;
        int touchesHash = (this.touches.hashCode() + nameHash) * 31;
        ArrayList<KeyMap> keyList = this.keys;
        return touchesHash + (keyList == null ? 0 : keyList.hashCode());
    }

    public static final class ProfileMapSerializer implements GeneratedSerializer {
        public static final ProfileMapSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            ProfileMapSerializer profileMapSerializer = new ProfileMapSerializer();
            INSTANCE = profileMapSerializer;
            // The element count of 3 and the order of the addElement calls fix the indices 0, 1
            // and 2 that deserialize, serialize and childSerializers rely on. The second argument
            // marks the element as optional, so only keys may be left out of the input.
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("com.lorvirio.mivorix.models.map.ProfileMap", profileMapSerializer, 3);
            classDescriptor.addElement("name", false);
            classDescriptor.addElement("touches", false);
            classDescriptor.addElement("keys", true);
            descriptor = classDescriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNull(decoder, "decoder");
            PluginGeneratedSerialDescriptor classDescriptor = descriptor;
            CompositeDecoder structure = decoder.beginStructure(classDescriptor);
            structure.decodeSequentially();
            String name = null;
            boolean reading = true;
            Object touches = null;
            Object keys = null;
            // Bit 1 marks name, 2 marks touches and 4 marks keys; input holding only name and
            // touches gives 1 | 2 = 3.
            int present = 0;
            while (reading) {
                // Returns the index of the next element found in the input, or DECODE_DONE at the
                // end; a repeated element overwrites the earlier value and leaves its bit set.
                int index = structure.decodeElementIndex(classDescriptor);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    name = structure.decodeStringElement(classDescriptor, 0);
                    present |= 1;
                } else if (index == 1) {
                    touches = structure.decodeSerializableElement(classDescriptor, 1, new ArrayListSerializer<>(TouchMap.TouchMapSerializer.INSTANCE), null);
                    present |= 2;
                } else if (index == 2) {
                    keys = structure.decodeNullableSerializableElement(classDescriptor, 2, new ArrayListSerializer<>(KeyMap.Serializer.INSTANCE), null);
                    present |= 4;
                } else {
                    // Any index outside 0 to 2 has no field and stops decoding.
                    throw new UnknownFieldException(index);
                }
            }
            structure.endStructure(classDescriptor);
            // Missing required fields are detected only here, after endStructure, by the mask
            // constructor throwing MissingFieldException.
            return new ProfileMap(present, name, (ArrayList) touches, (ArrayList) keys);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            ProfileMap profileMap = (ProfileMap) value;
            Intrinsics.checkNotNull(encoder, "encoder");
            Intrinsics.checkNotNull(profileMap, "value");
            PluginGeneratedSerialDescriptor classDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(classDescriptor);
            Intrinsics.checkNotNull(output, "output");
            Intrinsics.checkNotNull(classDescriptor, "serialDesc");
            // Elements are written in index order, with name and touches written unconditionally.
            output.encodeStringElement(classDescriptor, 0, profileMap.name);
            output.encodeSerializableElement(classDescriptor, 1, new ArrayListSerializer(TouchMap.TouchMapSerializer.INSTANCE), profileMap.touches);
            // keys are optional: written only when defaults are encoded or the list is not empty
            if (output.shouldEncodeElementDefault(classDescriptor, 2) || !Intrinsics.areEqual(profileMap.keys, new ArrayList())) {
                // A null keys list is not equal to an empty list, so it is written too, as an
                // explicit null through the nullable element call.
                output.encodeNullableSerializableElement(classDescriptor, 2, new ArrayListSerializer(KeyMap.Serializer.INSTANCE), profileMap.keys);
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
            // Entries follow the element indices, and keys is wrapped with getNullable to match
            // its nullable decoding.
            return new KSerializer[]{StringSerializer.INSTANCE, new ArrayListSerializer(TouchMap.TouchMapSerializer.INSTANCE), BuiltinSerializersKt.getNullable(new ArrayListSerializer(KeyMap.Serializer.INSTANCE))};
        }
    }

    // Used by the serializer; each bit of present marks a field that was read.
    public ProfileMap(int present, String name, ArrayList touches, ArrayList keys) {
        // Fields are checked in order name, then touches, so when both are missing the error names
        // name.
        if ((present & 1) == 0) {
            throw new MissingFieldException("name", ProfileMapSerializer.descriptor.getSerialName());
        } else {
            this.name = name;
            if ((present & 2) == 0) {
                throw new MissingFieldException("touches", ProfileMapSerializer.descriptor.getSerialName());
            } else {
                this.touches = touches;
                if ((present & 4) == 0) {
                    // An absent keys becomes a new empty list, the same value serialize omits, so
                    // an empty keys list survives a round trip.
                    this.keys = new ArrayList<>();
                } else {
                    this.keys = keys;
                }
            }
        }
    }
}
