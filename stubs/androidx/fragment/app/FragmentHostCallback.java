// Stand-in for androidx.fragment.app.FragmentHostCallback (AndroidX): an Activity host that forwards its fragments' permission calls.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

/**
 * Concrete and bound to an Activity here; AndroidX's class is abstract and generic.
 */
public class FragmentHostCallback {
    private final Activity activity;

    public FragmentHostCallback(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void onRequestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public boolean onShouldShowRequestPermissionRationale(String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
