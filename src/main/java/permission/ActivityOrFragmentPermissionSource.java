/*
 * Sends permission requests, rationale checks and Context lookups to the host it wraps, casting
 * host according to kind.
 */
package permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

/* Kind 0 wraps an Activity host, any other kind wraps a Fragment host. */
public final class ActivityOrFragmentPermissionSource extends BasePermissionSource {
    public final int kind;

    @Override
    public final void requestPermissions(int requestCode, String... perms) {
        switch (kind) {
            // The Activity form passes perms and requestCode straight to
            // Activity.requestPermissions, which needs API 23 or later.
            case 0:
                ((Activity) this.host).requestPermissions(perms, requestCode);
                return;
            default: {
                Fragment fragment = (Fragment) this.host;
                // A fragment's mHost is null while it is not attached, so a request from a
                // detached fragment throws IllegalStateException naming that fragment.
                FragmentHostCallback hostCallback = fragment.mHost;
                if (hostCallback == null) {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                }
                hostCallback.onRequestPermissionsFromFragment(fragment, perms, requestCode);
                return;
            }
        }
    }

    @Override
    public final Context getContext() {
        switch (kind) {
            case 0:
                return (Context) this.host;
            default:
                // For a fragment this may be null while it is not attached.
                return ((Fragment) this.host).getContext();
        }
    }

    @Override
    public final boolean shouldShowRequestPermissionRationale(String perm) {
        switch (kind) {
            case 0: {
                Activity activity = (Activity) this.host;
                return activity.shouldShowRequestPermissionRationale(perm);
            }
            default: {
                FragmentHostCallback hostCallback = ((Fragment) this.host).mHost;
                // A detached fragment yields false here instead of throwing, unlike
                // requestPermissions.
                return hostCallback != null ? hostCallback.onShouldShowRequestPermissionRationale(perm) : false;
            }
        }
    }

    /**
     * kind must match the host's type, or the casts in each method fail with ClassCastException.
     */
    public ActivityOrFragmentPermissionSource(Object host, int kind) {
        super(host);
        this.kind = kind;
    }
}
