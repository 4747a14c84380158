/*
 * Holds one decoded catalog: a version, background, width and height, the list of CloudApp entries
 * and a list of blacklist strings. InformationSerializer reads elements by index into locals,
 * marks each one in a bit mask, and passes both to the masked constructor, which fills absent
 * fields with defaults. The static json instance starts from Json.Default and applies
 * JsonSettings, which makes it ignore unknown keys. equals, hashCode and toString look at version
 * alone.
 */
package app.cloud;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

import java.util.ArrayList;
import java.util.List;

public final class Information {

   public int version = 0;

   public int width = 0;
   public int height = 0;

   @Override
   public final String toString() {
      return "Information(version=" + this.version + ')';
   }
   @Override
   public final int hashCode() {
      // Consistent with equals, which also compares version only.
      return Integer.hashCode(this.version);
   }
   /**
    * Two objects with the same version are equal even when their apps, blacklist, background or
    * size differ. Example: version 3 with ten apps equals version 3 with none.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Information)) {
         return false;
      } else {
         Information information = (Information)other;
         return this.version == information.version;
      }
   }

   /**
    * A shared JSON format set up once in the static block below. It keeps Json.Default's
    * configuration, except that unknown keys are ignored.
    */
   public static final Json json;
   public String background = "";

   /**
    * Public and mutable. serialize writes whatever list is here, and only an empty list counts as
    * the default.
    */
   public List<CloudApp> apps = new ArrayList<>();

   public List<String> blacklist = new ArrayList<>();

   public Information() {

   }

   /**
    * The bits are 1 version, 2 background, 4 width, 8 height, 16 apps and 32 blacklist. Absent
    * lists become new empty ArrayLists, never null. For example, present = 19 keeps version,
    * background and apps.
    */
   public Information(int present, int version, String background, int width, int height, List apps, List blacklist) {
      super();
      if ((present & 1) == 0) {
         this.version = 0;
      } else {
         this.version = version;
      }

      if ((present & 2) == 0) {
         this.background = "";
      } else {
         this.background = background;
      }

      if ((present & 4) == 0) {
         this.width = 0;
      } else {
         this.width = width;
      }

      if ((present & 8) == 0) {
         this.height = 0;
      } else {
         this.height = height;
      }

      // An absent list gets a fresh ArrayList, so each object owns its own empty default. A
      // present list is stored as passed, without a copy.
      if ((present & 16) == 0) {
         this.apps = new ArrayList<>();
      } else {
         this.apps = apps;
      }

      if ((present & 32) == 0) {
         this.blacklist = new ArrayList<>();
      } else {
         this.blacklist = blacklist;
      }

   }

   static {
      // Copies Json.Default's configuration, then JsonSettings.instance switches on
      // ignoreUnknownKeys.
      json = JsonKt.Json(Json.Default, JsonSettings.instance);
   }

   /**
    * Serializer singleton for Information. Each element of apps is handled by
    * CloudApp.CloudAppSerializer.instance.
    */
   public static final class InformationSerializer implements GeneratedSerializer {

      public static final InformationSerializer instance = new InformationSerializer();
      public static final PluginGeneratedSerialDescriptor descriptor;

      static {
         // This order fixes indices 0 to 5. Those indices are shared by deserialize, serialize,
         // childSerializers and the present bits.
         PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.lorvirio.mivorix.models.Information", instance, 6);
         // true marks the element optional, so any of the six may be missing from input.
         serialDesc.addElement("version", true);
         serialDesc.addElement("background", true);
         serialDesc.addElement("width", true);
         serialDesc.addElement("height", true);
         serialDesc.addElement("apps", true);
         serialDesc.addElement("blacklist", true);
         descriptor = serialDesc;
      }

      @Override
      public final Object deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         PluginGeneratedSerialDescriptor serialDesc = descriptor;
         CompositeDecoder input = decoder.beginStructure(serialDesc);
         input.decodeSequentially();
         // Held as Object because decodeSerializableElement returns Object. The lists are cast to
         // List only when the constructor is called.
         Object apps = null;
         int decoding = 1;
         int present = 0;
         int version = 0;
         int width = 0;
         int height = 0;
         Object blacklist = null;
         String background = null;
         // Elements may arrive in any order. Index -1 ends the loop, and any other index outside 0
         // to 5 throws UnknownFieldException.
         while (decoding != 0) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
               case CompositeDecoder.DECODE_DONE:
                  decoding = 0;
                  break;
               case 0:
                  version = input.decodeIntElement(serialDesc, 0);
                  present |= 1;
                  break;
               case 1:
                  background = input.decodeStringElement(serialDesc, 1);
                  present |= 2;
                  break;
               case 2:
                  width = input.decodeIntElement(serialDesc, 2);
                  present |= 4;
                  break;
               case 3:
                  height = input.decodeIntElement(serialDesc, 3);
                  present |= 8;
                  break;
               case 4:
                  // A new ArrayListSerializer wraps CloudAppSerializer on each read. No earlier
                  // value is passed, so a repeated apps key produces a new list that replaces the
                  // first.
                  apps = input.decodeSerializableElement(serialDesc, 4, new ArrayListSerializer<>(CloudApp.CloudAppSerializer.instance), null);
                  present |= 16;
                  break;
               case 5:
                  blacklist = input.decodeSerializableElement(serialDesc, 5, new ArrayListSerializer<>(StringSerializer.INSTANCE), null);
                  present |= 32;
                  break;
               default:
                  throw new UnknownFieldException(index);
            }
         }
         input.endStructure(serialDesc);
         // Example: input carrying only version 2 and apps gives present = 1 | 16 = 17. Background
         // then becomes empty, and width, height and blacklist take their defaults.
         return new Information(present, version, background, width, height, (List) apps, (List) blacklist);
      }

      /**
       * Uses the same skip-default rule as CloudApp. Ints count as default at 0, background when
       * empty, and a list when it equals an empty ArrayList, which under List.equals means any
       * empty list.
       */
      @Override
      public final void serialize(Encoder encoder, Object value) {
         Information information = (Information) value;
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(information, "value");
         PluginGeneratedSerialDescriptor serialDesc = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         Intrinsics.checkNotNullParameter(output, "output");
         Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
         boolean encodeDefault = output.shouldEncodeElementDefault(serialDesc, 0);

         if (encodeDefault || information.version != 0) {
            output.encodeIntElement(serialDesc, 0, information.version);
         }

         if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(information.background, "")) {
            output.encodeStringElement(serialDesc, 1, information.background);
         }

         if (output.shouldEncodeElementDefault(serialDesc, 2) || information.width != 0) {
            output.encodeIntElement(serialDesc, 2, information.width);
         }

         if (output.shouldEncodeElementDefault(serialDesc, 3) || information.height != 0) {
            output.encodeIntElement(serialDesc, 3, information.height);
         }

         if (output.shouldEncodeElementDefault(serialDesc, 4) || !Intrinsics.areEqual(information.apps, new ArrayList<>())) {
            output.encodeSerializableElement(serialDesc, 4, new ArrayListSerializer<>(CloudApp.CloudAppSerializer.instance), information.apps);
         }

         if (output.shouldEncodeElementDefault(serialDesc, 5) || !Intrinsics.areEqual(information.blacklist, new ArrayList<>())) {
            output.encodeSerializableElement(serialDesc, 5, new ArrayListSerializer<>(StringSerializer.INSTANCE), information.blacklist);
         }

         output.endStructure(serialDesc);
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
         // Entries must follow descriptor indices 0 to 5, and each list gets its own
         // ArrayListSerializer wrapper.
         KSerializer[] serializers = new KSerializer[6];
         IntSerializer intSerializer = IntSerializer.INSTANCE;
         serializers[0] = intSerializer;
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         serializers[1] = stringSerializer;
         serializers[2] = intSerializer;
         serializers[3] = intSerializer;
         serializers[4] = new ArrayListSerializer<>(CloudApp.CloudAppSerializer.instance);
         serializers[5] = new ArrayListSerializer<>(stringSerializer);
         return serializers;
      }
   }
}
