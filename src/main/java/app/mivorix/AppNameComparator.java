/*
 * Orders pairs whose second element is an ApplicationInfo by the label the package manager shows
 * for each app. The first elements of the pairs play no part in the order.
 */
package app.mivorix;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Comparator;

import kotlin.Pair;

public final class AppNameComparator implements Comparator {
    public final PackageManager packageManager;

    @Override
    public final int compare(Object o1, Object o2) {
        Pair left = (Pair) o1;
        Pair right = (Pair) o2;
        // A new DisplayNameComparator is built on every call and loads both labels through
        // packageManager. A pair whose second element is not an ApplicationInfo fails the cast.
        return new ApplicationInfo.DisplayNameComparator(this.packageManager).compare((ApplicationInfo) left.getSecond(), (ApplicationInfo) right.getSecond());
    }

    public AppNameComparator(PackageManager packageManager) {
        super();
        this.packageManager = packageManager;
    }
}
