/*
 * Keeps a list of strings in the default shared preferences as one string under localApps, joined
 * and split on a fixed three-character separator.
 */
package app.mivorix;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class LocalAppStore {
    public final SharedPreferences preferences;

    public LocalAppStore(Context context) {
        super();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final ArrayList<String> getLocalApps() {
        // An empty stored value gives an empty list. An entry that contains the separator comes
        // back as two entries.
        String[] apps = TextUtils.split(this.preferences.getString("localApps", ""), "\u201a\u2017\u201a");
        return new ArrayList<>(Arrays.asList(apps));
    }

    public final void setLocalApps(ArrayList<String> localApps) {
        String[] apps = localApps.toArray(new String[localApps.size()]);
        // apply writes asynchronously, but a read right after still sees the new value through the
        // in-memory preferences.
        String joined = TextUtils.join("\u201a\u2017\u201a", apps);
        this.preferences.edit().putString("localApps", joined).apply();
    }
}
