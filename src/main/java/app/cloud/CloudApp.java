/*
 * Describes one downloadable app: its display fields, an APK link and an optional OBB expansion
 * file. It answers install, update, free-space and OBB questions about that app.
 * CloudAppSerializer decodes elements by index, records each one it reads in a bit mask, and
 * passes both to the masked constructor, which fills in defaults for anything absent. Derived
 * values such as OBB paths and download sizes are Kotlin lazies. Each is computed from the fields
 * as they stand on first access and then kept, so the fields must be set before any of them is
 * read. Every size check goes through requiredSpace, which combines the APK and OBB content
 * lengths.
 */
package app.cloud;

import android.os.Environment;

import com.lorvirio.util.MyApp;

import app.mivorix.AppUtilsKt;
import app.mivorix.ObbSizeChecker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import app.DeviceUtils;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import models.App;
import models.map.AppMap;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;

import java.io.File;

/**
 * Both interfaces are served by the same fields: getPkgId and appId both return pkgId, and
 * getImage and imageUri both return image.
 */
public final class CloudApp implements CloudAppInfo, App {

   public String name = "";

   @Override
   public String getPkgId() {
      return this.pkgId;
   }

   @Override
   public long getVersion() {
      return this.version;
   }

   @Override
   public boolean isInstalled() {
      return CloudAppInfo.Defaults.isInstalled(this);
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String getImage() {
      return this.image;
   }

   @Override
   public String appId() {
      return this.pkgId;
   }

   @Override
   public String imageUri() {
      return this.image;
   }

   public String image = "";

   public String background = "";
   public String pkgId = "";

   public long version;


   public String apkLink = "";

   public String obbName = "";

   public String obbLink = "";

   public String defaultMapText = "";

   /**
    * An empty obbName means the app has no OBB. Because the value is lazy, it reflects obbName
    * only as it was at the first read.
    */
   public final Lazy hasObb = LazyKt.lazy(new Function0() {
      @Override
      public final Object invoke() {
         return CloudApp.this.obbName.length() > 0;
      }
   });

   /**
    * Example: with pkgId a.b, the value is the external storage root followed by /Android/obb/a.b.
    * It is computed once, so a later change to pkgId is not seen here.
    */
   public final Lazy obbDir = LazyKt.lazy(new Function0() {
      @Override
      public final Object invoke() {
         return Environment.getExternalStorageDirectory() + "/Android/obb/" + CloudApp.this.pkgId;
      }
   });

   /**
    * Built through getObbDir, so reading obbPath also fixes obbDir. Example: with obbName
    * main.obb, the path ends in /a.b/main.obb.
    */
   public final Lazy obbPath = LazyKt.lazy(new Function0() {
      @Override
      public final Object invoke() {
         return CloudApp.this.getObbDir() + "/" + CloudApp.this.obbName;
      }
   });


   /**
    * Calls fetchContentLength on apkLink once, on the first read, which usually comes through
    * getTotalSize. The result is later cast to Number, so it must be a boxed numeric value.
    */
   public final Lazy apkSize = LazyKt.lazy(new Function0() {
      @Override
      public final Object invoke() {
         return AppUtilsKt.fetchContentLength(CloudApp.this.apkLink);
      }
   });

   /**
    * When there is no OBB, no length is fetched and the size is 0, so only the APK term counts in
    * requiredSpace.
    */
   public final Lazy obbSize = LazyKt.lazy(new Function0() {
      @Override
      public final Object invoke() {
         return CloudApp.this.hasObbFile() ? AppUtilsKt.fetchContentLength(CloudApp.this.obbLink) : 0L;
      }
   });

   /**
    * The APK size counts twice. Example: apkSize 100 and obbSize 50 give 50 + 2 × 100 = 250.
    * Reading this value forces both size lazies, and the sum stays cached with them.
    */
   public final Lazy requiredSpace = LazyKt.lazy(new Function0() {
      @Override
      public final Object invoke() {
         long obbSize = ((Number) CloudApp.this.obbSize.getValue()).longValue();
         long apkSize = ((Number) CloudApp.this.apkSize.getValue()).longValue();
         long totalSize = obbSize + (apkSize * 2);

         return totalSize;
      }
   });

   /**
    * Returns the second element of checkInstalledVersion for this package and version.
    */
   public final boolean isUpdateRequired() {
      // Needs MyApp.Companion.getInstance() to return the running instance, because its
      // application context is read without a check.
      return (Boolean) AppUtilsKt.checkInstalledVersion(
              MyApp.Companion.getInstance().getApplicationContext(),
              this.pkgId,
              this.version
      ).getSecond();
   }

   /**
    * Compares the cached requiredSpace against getAvailableStorage. The test is strict, so equal
    * values count as not enough space.
    */
   public final boolean hasFreeSpace() {
      return this.getTotalSize() < AppUtilsKt.getAvailableStorage();
   }

   /**
    * Like hasFreeSpace, but the current size of the public Downloads directory is added to
    * available storage and counted as free. Example: total 250, available 200 and Downloads 80
    * give 250 < 280, which is true, while hasFreeSpace would return false.
    */
   public final boolean hasDownloadSpace() {
      long totalSize = this.getTotalSize();
      long internalAvailableSpace = AppUtilsKt.getAvailableStorage();

      String downloadDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
      // Measured again on every call. Unlike the sizes, this value is not cached.
      long downloadDirectorySize = DeviceUtils.getDirectorySize(new File(downloadDirectoryPath));

      long totalFreeSpace = downloadDirectorySize + internalAvailableSpace;

      return totalSize < totalFreeSpace;
   }

   /**
    * Returns true when there is no OBB and false when the OBB file does not exist. Otherwise it
    * returns whatever ObbSizeChecker leaves in result once its thread ends. Any Throwable,
    * including an InterruptedException from join, propagates unchanged through sneakyThrow, even
    * though the method declares no exceptions.
    */
   public final boolean ensureObb() {
      try {
         if (this.hasObbFile()) {
            String path = (String) this.obbPath.getValue();
            // The BooleanRef starts false and is shared with the checker thread. join guarantees
            // that any write the thread made is visible when result.element is read below.
            Ref.BooleanRef result = new Ref.BooleanRef();
            File file = new File(path);
            if (file.exists()) {
               // The check runs on its own thread and is awaited here.
               Thread thread = new Thread(new ObbSizeChecker(obbLink, file, result));
               thread.start();
               thread.join();
            } else {
               result.element = false;
            }
            return result.element;
         }
         return true;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Unboxes the lazy hasObb, so the first call fixes the answer for the life of the object.
    */
   public final boolean hasObbFile() {
      return (Boolean) this.hasObb.getValue();
   }

   public final String getObbDir() {
      return (String)this.obbDir.getValue();
   }

   @Override
   public final boolean isApkDownloaded() {
      // Builds an AppMap keyed by pkgId and leaves the decision to loadMapping. No APK file is
      // inspected here.
      return AppUtilsKt.loadMapping(new AppMap(pkgId));
   }

   /**
    * The first call triggers both content-length fetches. Later calls return the cached sum.
    */
   public final long getTotalSize() {
      return ((Number)this.requiredSpace.getValue()).longValue();
   }

   /**
    * Type erasure makes the cast to T a no-op, so a checked Throwable is rethrown without being
    * wrapped or declared. The RuntimeException return type is never actually produced. It only
    * lets callers write throw sneakyThrow(x), so the compiler treats that path as ending.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Every field keeps its initializer: empty strings, and 0 for version.
    */
   public CloudApp() {

   }

   /**
    * The bits are 1 name, 2 image, 4 background, 8 pkgId, 16 version, 32 apkLink, 64 obbName, 128
    * obbLink and 256 defaultMapText. For example, present = 9 keeps name and pkgId and resets every
    * other field.
    */
   public CloudApp(int present, String name, String image, String background, String pkgId, long version, String apkLink, String obbName, String obbLink, String defaultMapText) {
      // Each bit of present marks a field found in the decoded input; absent fields get their defaults.
      if ((present & 1) == 0) {
         // Field initializers, including the lazies, run before this body. The lazies read fields
         // only when first accessed, so they see the values assigned here.
         this.name = "";
      } else {
         this.name = name;
      }

      if ((present & 2) == 0) {
         this.image = "";
      } else {
         this.image = image;
      }

      if ((present & 4) == 0) {
         this.background = "";
      } else {
         this.background = background;
      }

      if ((present & 8) == 0) {
         this.pkgId = "";
      } else {
         this.pkgId = pkgId;
      }

      // Defaults to 0, the same value serialize treats as a default, so an omitted version
      // round-trips as 0.
      if ((present & 16) == 0) {
         this.version = 0L;
      } else {
         this.version = version;
      }

      if ((present & 32) == 0) {
         this.apkLink = "";
      } else {
         this.apkLink = apkLink;
      }

      if ((present & 64) == 0) {
         this.obbName = "";
      } else {
         this.obbName = obbName;
      }

      if ((present & 128) == 0) {
         this.obbLink = "";
      } else {
         this.obbLink = obbLink;
      }

      if ((present & 256) == 0) {
         this.defaultMapText = "";
      } else {
         this.defaultMapText = defaultMapText;
      }
   }

   /**
    * Serializer for CloudApp, used as a singleton through instance. Information also uses it for
    * every element of its apps list.
    */
   public static final class CloudAppSerializer implements GeneratedSerializer {

      public static final CloudApp.CloudAppSerializer instance = new CloudApp.CloudAppSerializer();
      public static final PluginGeneratedSerialDescriptor descriptor;

      static {
         // This order fixes indices 0 to 8. Those indices are used by deserialize, serialize,
         // childSerializers and the present bits. 9 is the element count.
         PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.lorvirio.mivorix.models.CloudApp", instance, 9);
         // The true flag marks the element optional, so input may leave out any of the nine.
         serialDesc.addElement("name", true);
         serialDesc.addElement("image", true);
         serialDesc.addElement("background", true);
         serialDesc.addElement("pkgId", true);
         serialDesc.addElement("version", true);
         serialDesc.addElement("apkLink", true);
         serialDesc.addElement("obbName", true);
         serialDesc.addElement("obbLink", true);
         serialDesc.addElement("defaultMapText", true);
         descriptor = serialDesc;
      }

      @Override
      public final Object deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         PluginGeneratedSerialDescriptor serialDesc = descriptor;
         CompositeDecoder input = decoder.beginStructure(serialDesc);
         input.decodeSequentially();
         // A loop flag: 1 keeps reading, and 0 stops once DECODE_DONE arrives.
         int decoding = 1;
         String name = null;
         String image = null;
         String background = null;
         String pkgId = null;
         String apkLink = null;
         String obbName = null;
         String obbLink = null;
         String defaultMapText = null;
         // Collects one bit per decoded element, matching the constructor's bit table. A repeated
         // element overwrites the earlier value and sets the same bit again.
         int present = 0;
         long version = 0;
         // Elements may arrive in any order until index -1. Any index outside 0 to 8 throws
         // UnknownFieldException.
         while (decoding != 0) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
               case CompositeDecoder.DECODE_DONE:
                  decoding = 0;
                  break;
               case 0:
                  name = input.decodeStringElement(serialDesc, 0);
                  present |= 1;
                  break;
               case 1:
                  image = input.decodeStringElement(serialDesc, 1);
                  present |= 2;
                  break;
               case 2:
                  background = input.decodeStringElement(serialDesc, 2);
                  present |= 4;
                  break;
               case 3:
                  pkgId = input.decodeStringElement(serialDesc, 3);
                  present |= 8;
                  break;
               case 4:
                  version = input.decodeLongElement(serialDesc, 4);
                  present |= 16;
                  break;
               case 5:
                  apkLink = input.decodeStringElement(serialDesc, 5);
                  present |= 32;
                  break;
               case 6:
                  obbName = input.decodeStringElement(serialDesc, 6);
                  present |= 64;
                  break;
               case 7:
                  obbLink = input.decodeStringElement(serialDesc, 7);
                  present |= 128;
                  break;
               case 8:
                  defaultMapText = input.decodeStringElement(serialDesc, 8);
                  present |= 256;
                  break;
               default:
                  throw new UnknownFieldException(index);
            }
         }
         // Closes the structure before the CloudApp is built, so the decoder is finished with this
         // object first.
         input.endStructure(serialDesc);
         // Fields never read are still null or 0 here. The constructor replaces them with defaults
         // according to present.
         return new CloudApp(present, name, image, background, pkgId, version, apkLink, obbName, obbLink, defaultMapText);
      }

      /**
       * Writes the fields in index order. A field equal to its default, an empty string or version
       * 0, is skipped unless shouldEncodeElementDefault asks for it. Example: a CloudApp with only
       * pkgId set writes just pkgId under a format that omits defaults.
       */
      @Override
      public final void serialize(Encoder encoder, Object value) {
         CloudApp cloudApp = (CloudApp) value;
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(cloudApp, "value");
         PluginGeneratedSerialDescriptor serialDesc = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         Intrinsics.checkNotNullParameter(output, "output");
         Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
         // Only index 0 keeps its answer in a local. The other indices query the output inline.
         boolean encodeDefault = output.shouldEncodeElementDefault(serialDesc, 0);


         // Write name
         if ((encodeDefault || !Intrinsics.areEqual(cloudApp.name, ""))) {
            output.encodeStringElement(serialDesc, 0, cloudApp.name);
         }

         // Write image
         if ((output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(cloudApp.image, ""))) {
            output.encodeStringElement(serialDesc, 1, cloudApp.image);
         }

         // Write background
         if ((output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(cloudApp.background, ""))) {
            output.encodeStringElement(serialDesc, 2, cloudApp.background);
         }

         // Write pkgId
         if ((output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(cloudApp.pkgId, ""))) {
            output.encodeStringElement(serialDesc, 3, cloudApp.pkgId);
         }

         // Write version
         if ((output.shouldEncodeElementDefault(serialDesc, 4) || cloudApp.version != 0)) {
            output.encodeLongElement(serialDesc, 4, cloudApp.version);
         }

         // Write apkLink
         if ((output.shouldEncodeElementDefault(serialDesc, 5) || !Intrinsics.areEqual(cloudApp.apkLink, ""))) {
            output.encodeStringElement(serialDesc, 5, cloudApp.apkLink);
         }

         // Write obbName
         if ((output.shouldEncodeElementDefault(serialDesc, 6) || !Intrinsics.areEqual(cloudApp.obbName, ""))) {
            output.encodeStringElement(serialDesc, 6, cloudApp.obbName);
         }

         // Write obbLink
         if ((output.shouldEncodeElementDefault(serialDesc, 7) || !Intrinsics.areEqual(cloudApp.obbLink, ""))) {
            output.encodeStringElement(serialDesc, 7, cloudApp.obbLink);
         }

         // Write defaultMapText
         if ((output.shouldEncodeElementDefault(serialDesc, 8) || !Intrinsics.areEqual(cloudApp.defaultMapText, ""))) {
            output.encodeStringElement(serialDesc, 8, cloudApp.defaultMapText);
         }

         output.endStructure(serialDesc);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      /**
       * CloudApp has no type parameters, so this array is empty.
       */
      @Override
      public final KSerializer<?>[] typeParametersSerializers() { return new KSerializer[0];
      }

      @Override
      public final KSerializer<?>[] childSerializers() {
         // Entry i must match descriptor element i: StringSerializer everywhere except
         // LongSerializer at index 4 for version.
         KSerializer[] serializers = new KSerializer[9];
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         serializers[0] = stringSerializer;
         serializers[1] = stringSerializer;
         serializers[2] = stringSerializer;
         serializers[3] = stringSerializer;
         serializers[4] = LongSerializer.INSTANCE;
         serializers[5] = stringSerializer;
         serializers[6] = stringSerializer;
         serializers[7] = stringSerializer;
         serializers[8] = stringSerializer;
         return serializers;
      }
   }
}
