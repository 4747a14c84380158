/*
 * Describes an app offered from the cloud: its name through NamedItem, package id, version, image,
 * and install and download checks. Defaults holds the isInstalled logic that implementations
 * delegate to.
 */
package app.cloud;

import com.lorvirio.util.MyApp;

import app.mivorix.AppUtilsKt;

public interface CloudAppInfo extends NamedItem {
   
   boolean isApkDownloaded();
   
   String getPkgId();
   long getVersion();
   boolean isInstalled();
   String getImage();
   
   public final class Defaults {
      /**
       * Returns the first element of checkInstalledVersion for this package and version.
       * CloudApp.isInstalled delegates here.
       */
      public static boolean isInstalled(CloudAppInfo cloudAppInfo) {
         // Needs the MyApp instance to supply a context.
         return (Boolean) AppUtilsKt.checkInstalledVersion(
                 MyApp.Companion.getInstance().getApplicationContext(),
                 cloudAppInfo.getPkgId(),
                 cloudAppInfo.getVersion()
         ).getFirst();
      }
   }
}
