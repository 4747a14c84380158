/*
 * Three string fields make up the whole state: serialize writes them to a JSON object and parse
 * reads them back, so both methods must change together when a field is added. The background
 * drawable is resolved lazily from the package manager.
 */
package app.cloud;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lorvirio.util.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import models.App;

/**
 * A game already on the device that the user added to the list. It is stored as the string of
 * serialize() and read back by parse().
 */
public final class LocalApp implements NamedItem, App {
   /**
    * A new game gets a fresh random id; parse replaces it with the stored one, so the id stays the
    * same across storage.
    */
   public String id = UUID.randomUUID().toString();
   public String packageName = "";
   public String background = "";

   /**
    * The installed app's banner, or its icon when it has none; null once it is uninstalled.
    */
   public final Lazy<Drawable> localBackgroundLazy = LazyKt.lazy(() -> {
      // This runs once, on first access, with whatever packageName is set at that moment; a later
      // change to packageName does not refresh it.
      PackageManager pm = MyApp.Companion.getInstance().getPackageManager();
      try {
         Drawable banner = pm.getApplicationBanner(packageName);
         return banner != null ? banner : pm.getApplicationIcon(packageName);
      } catch (PackageManager.NameNotFoundException e) {
         return null;
      }
   });

   public static LocalApp parse(String serialized) {
      try {
         JSONObject json = new JSONObject(serialized);
         LocalApp app = new LocalApp();
         // id and packageName are required, so a missing one throws; a missing background reads as
         // an empty string.
         app.id = json.getString("id");
         app.packageName = json.getString("packageName");
         app.background = json.optString("background");
         return app;
      } catch (JSONException e) {
         // Bad input surfaces as an unchecked IllegalArgumentException that wraps the
         // JSONException.
         throw new IllegalArgumentException(e);
      }
   }

   public String serialize() {
      try {
         return new JSONObject().put("id", id).put("packageName", packageName).put("background", background).toString();
      } catch (JSONException e) {
         throw new IllegalStateException(e);
      }
   }

   @Override
   public String getName() {
      return packageName;
   }

   @Override
   public String appId() {
      return id;
   }

   @Override
   public String imageUri() {
      return background;
   }
}
