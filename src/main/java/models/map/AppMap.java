/*
 * Stores the settings for one package: a list of ProfileMap entries, four key codes and two
 * integer mouse values. The nested kotlinx Serializer converts these settings to and from JSON.
 * Both constructors end with the same default pass, which replaces an empty profile list and any
 * int field left at 0 with fixed defaults. Only pkgId has no default, and decoding needs it.
 * deserialize collects element values and a present bit mask and hands both to the decoding
 * constructor. serialize writes pkgId first, then each other field only when it is nonzero or
 * defaults are being encoded. loadFromJson reuses the decoder to overwrite an existing instance.
 */
package models.map;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class AppMap {
    /**
     * Identity of the map: equals and hashCode read only this field, and loadFromJson never
     * changes it.
     */
    public final String pkgId;
    /**
     * Not empty once either constructor has run, because each one adds a default profile to an
     * empty list; code that later replaces or clears this public list loses that guarantee.
     */
    public List<ProfileMap> profiles;
    /**
     * The int fields below treat 0 as unset, and both constructors replace 0 with a default, so
     * after construction none of them is 0 unless code assigns it later.
     */
    public int changeProfileCode;
    public int virtualMouseCode;
    /**
     * virtualMouseSpeed and virtualMouseStep become 30 and 25 when they are 0.
     */
    public int virtualMouseSpeed;
    public int virtualMouseStep;
    public int showViewsCode;
    public int screenshotCode;


    /**
     * The profile list here is always new and empty, and every int field still holds 0, so every
     * check below succeeds. The result holds exactly one profile, built from the string Principal
     * and two new empty lists, and every code and mouse value at its default. pkgId is stored as
     * given.
     */
    public AppMap(String pkgId) {
        this.pkgId = pkgId;
        this.profiles = new ArrayList<>();
        if (this.profiles.isEmpty()) {
            this.profiles.add(new ProfileMap("Principal", new ArrayList<>(), new ArrayList<>()));
        }
        if (changeProfileCode == 0) changeProfileCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
        if (virtualMouseCode == 0) virtualMouseCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
        if (virtualMouseSpeed == 0) virtualMouseSpeed = 30;
        if (virtualMouseStep == 0) virtualMouseStep = 25;
        if (showViewsCode == 0) showViewsCode = KeyEvent.KEYCODE_BACK;
        if (screenshotCode == 0) screenshotCode = KeyEvent.KEYCODE_MENU;
    }

    // Bit n of present is set when element n was read from the decoded input.
    public AppMap(int present, String pkgId, List profiles, int changeProfileCode, int virtualMouseCode, int virtualMouseSpeed, int virtualMouseStep, int showViewsCode, int screenshotCode) {
        // pkgId is the only required element. Without bit 1, decoding fails with
        // MissingFieldException, which carries the field name and the descriptor's serial name,
        // before any other field is assigned.
        if ((present & 1) == 0) {
            throw new MissingFieldException("pkgId", Serializer.descriptor.getSerialName());
        } else this.pkgId = pkgId;
        // An optional element that is absent takes an empty list or 0 here, and the default pass
        // below then lifts it to its real default.
        if ((present & 2) == 0) {
            this.profiles = new ArrayList<>();
        } else this.profiles = profiles;
        if ((present & 4) == 0) {
            this.changeProfileCode = 0;
        } else this.changeProfileCode = changeProfileCode;
        if ((present & 8) == 0) {
            this.virtualMouseCode = 0;
        } else this.virtualMouseCode = virtualMouseCode;
        if ((present & 16) == 0) {
            this.virtualMouseSpeed = 0;
        } else this.virtualMouseSpeed = virtualMouseSpeed;
        if ((present & 32) == 0) {
            this.virtualMouseStep = 0;
        } else this.virtualMouseStep = virtualMouseStep;
        if ((present & 64) == 0) {
            this.showViewsCode = 0;
        } else this.showViewsCode = showViewsCode;
        if ((present & 128) == 0) {
            this.screenshotCode = 0;
        } else this.screenshotCode = screenshotCode;
        // This pass runs after the assignments, so an absent element and an element written as 0
        // or [] end up the same. Example: input holding pkgId and virtualMouseSpeed 0 and nothing
        // else gives present 1 | 16 = 17. The speed is stored as 0, then becomes 30; step becomes
        // 25, and one default profile is added. A decoded empty list gets the profile added to
        // that same list object.
        if (this.profiles.isEmpty()) {
            this.profiles.add(new ProfileMap("Principal", new ArrayList<>(), new ArrayList<>()));
        }
        if (this.changeProfileCode == 0) this.changeProfileCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
        if (this.virtualMouseCode == 0) this.virtualMouseCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
        if (this.virtualMouseSpeed == 0) this.virtualMouseSpeed = 30;
        if (this.virtualMouseStep == 0) this.virtualMouseStep = 25;
        if (this.showViewsCode == 0) this.showViewsCode = KeyEvent.KEYCODE_BACK;
        if (this.screenshotCode == 0) this.screenshotCode = KeyEvent.KEYCODE_MENU;
    }

    /**
     * Decodes json into a temporary AppMap with the default Json configuration, then copies every
     * field except pkgId into this object. The text must therefore contain a pkgId, but its value
     * is dropped. Decoding errors, including a missing pkgId, are thrown before any field here
     * changes, because copying starts only after decoding returns. profiles is assigned by
     * reference, so this object takes over the temporary's list.
     */
    public void loadFromJson(String json) {
        AppMap map = (AppMap) Json.Default.decodeFromString(Serializer.INSTANCE, json);
        profiles = map.profiles;
        changeProfileCode = map.changeProfileCode;
        virtualMouseCode = map.virtualMouseCode;
        virtualMouseSpeed = map.virtualMouseSpeed;
        virtualMouseStep = map.virtualMouseStep;
        showViewsCode = map.showViewsCode;
        screenshotCode = map.screenshotCode;
    }

    @Override
    public String toString() {
        // Shows pkgId only; profiles and codes are left out.
        return "AppMap(pkgId=" + pkgId + ')';
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof AppMap)) return false;
        AppMap map = (AppMap) object;
        if (!Objects.equals(this.pkgId, map.pkgId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes pkgId alone, so it needs a non-null pkgId; a null one throws NullPointerException
        // here.
        return this.pkgId.hashCode();
    }

    /**
     * kotlinx serializer for AppMap. INSTANCE is the object passed both to the descriptor and to
     * Json in loadFromJson.
     */
    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();

        /**
         * Built once in the static block and shared by deserialize, serialize and getDescriptor,
         * so all three agree on element indexes.
         */
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Element indexes follow the order of these registrations. They must match the case
            // labels in deserialize, the present bits and the array in childSerializers(). pkgId
            // alone is registered with false, matching it being the one element the decoding
            // constructor requires.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvirio.mivorix.models.map.AppMap", INSTANCE, 8);
            serialDescriptor.addElement("pkgId", false);
            serialDescriptor.addElement("profiles", true);
            serialDescriptor.addElement("changeProfileCode", true);
            serialDescriptor.addElement("virtualMouseCode", true);
            serialDescriptor.addElement("virtualMouseSpeed", true);
            serialDescriptor.addElement("virtualMouseStep", true);
            serialDescriptor.addElement("showViewsCode", true);
            serialDescriptor.addElement("screenshotCode", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // The result of decodeSequentially is ignored, so elements are always read through the
            // index loop below, in whatever order the input supplies them.
            input.decodeSequentially();
            // Each local keeps the last value read for its element, and present records which
            // indexes appeared. If an index arrives twice, the later value replaces the earlier
            // one.
            Object profiles = null;
            boolean reading = true;
            int present = 0;
            int changeProfileCode = 0;
            int virtualMouseCode = 0;
            int virtualMouseSpeed = 0;
            int virtualMouseStep = 0;
            int showViewsCode = 0;
            int screenshotCode = 0;
            String pkgId = null;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                // DECODE_DONE ends the loop; any other index outside 0 to 7 throws
                // UnknownFieldException.
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        pkgId = input.decodeStringElement(descriptor, 0);
                        present |= 1;
                        break;
                    case 1:
                        // A new ArrayListSerializer over ProfileMap.ProfileMapSerializer is built
                        // on each read. It must match the one used in serialize and in
                        // childSerializers().
                        profiles = input.decodeSerializableElement(descriptor, 1, new ArrayListSerializer<>(ProfileMap.ProfileMapSerializer.INSTANCE), null);
                        present |= 2;
                        break;
                    case 2:
                        changeProfileCode = input.decodeIntElement(descriptor, 2);
                        present |= 4;
                        break;
                    case 3:
                        virtualMouseCode = input.decodeIntElement(descriptor, 3);
                        present |= 8;
                        break;
                    case 4:
                        virtualMouseSpeed = input.decodeIntElement(descriptor, 4);
                        present |= 16;
                        break;
                    case 5:
                        virtualMouseStep = input.decodeIntElement(descriptor, 5);
                        present |= 32;
                        break;
                    case 6:
                        showViewsCode = input.decodeIntElement(descriptor, 6);
                        present |= 64;
                        break;
                    case 7:
                        screenshotCode = input.decodeIntElement(descriptor, 7);
                        present |= 128;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            input.endStructure(descriptor);
            // The raw mask and values go to the decoding constructor, which applies the
            // required-field and default rules. Example: present 3 (bits 1 and 2) means only pkgId
            // and profiles were read, so all six ints take their defaults.
            return new AppMap(present, pkgId, (List) profiles, changeProfileCode, virtualMouseCode, virtualMouseSpeed, virtualMouseStep, showViewsCode, screenshotCode);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            AppMap appMap = (AppMap) value;
            PluginGeneratedSerialDescriptor descriptor = Serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // pkgId is written without any condition, because decoding fails without it.
            output.encodeStringElement(descriptor, 0, appMap.pkgId);
            // A field is written when it differs from its empty or zero value, or whenever
            // defaults are encoded. Skipping a 0 or an empty list loses nothing, since a
            // written 0 or empty list would be replaced by its default on decoding anyway.
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Objects.equals(appMap.profiles, new ArrayList<>())) {
                output.encodeSerializableElement(descriptor, 1, new ArrayListSerializer<>(ProfileMap.ProfileMapSerializer.INSTANCE), appMap.profiles);
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || appMap.changeProfileCode != 0) {
                output.encodeIntElement(descriptor, 2, appMap.changeProfileCode);
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || appMap.virtualMouseCode != 0) {
                output.encodeIntElement(descriptor, 3, appMap.virtualMouseCode);
            }
            if (output.shouldEncodeElementDefault(descriptor, 4) || appMap.virtualMouseSpeed != 0) {
                output.encodeIntElement(descriptor, 4, appMap.virtualMouseSpeed);
            }
            if (output.shouldEncodeElementDefault(descriptor, 5) || appMap.virtualMouseStep != 0) {
                output.encodeIntElement(descriptor, 5, appMap.virtualMouseStep);
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || appMap.showViewsCode != 0) {
                output.encodeIntElement(descriptor, 6, appMap.showViewsCode);
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || appMap.screenshotCode != 0) {
                output.encodeIntElement(descriptor, 7, appMap.screenshotCode);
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
            // Positions follow the descriptor: 0 is the string, 1 the profile list, and 2 to 7 the
            // ints, which share one IntSerializer instance.
            KSerializer[] serializers = new KSerializer[8];
            serializers[0] = StringSerializer.INSTANCE;
            serializers[1] = new ArrayListSerializer<>(ProfileMap.ProfileMapSerializer.INSTANCE);
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            serializers[2] = intSerializer;
            serializers[3] = intSerializer;
            serializers[4] = intSerializer;
            serializers[5] = intSerializer;
            serializers[6] = intSerializer;
            serializers[7] = intSerializer;
            return serializers;
        }
    }
}
