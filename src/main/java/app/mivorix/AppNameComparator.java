package app.mivorix;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Comparator;

import base.ValuePair;

public final class AppNameComparator implements Comparator {
    public final PackageManager packageManager;

    @Override
    public final int compare(Object o1, Object o2) {
        ValuePair left = (ValuePair) o1;
        ValuePair right = (ValuePair) o2;
        return new ApplicationInfo.DisplayNameComparator(this.packageManager).compare((ApplicationInfo) left.second, (ApplicationInfo) right.second);
    }

    public AppNameComparator(PackageManager packageManager) {
        super();
        this.packageManager = packageManager;
    }
}
