// Stand-in for androidx.fragment.app.Fragment (AndroidX): only the host link and context that permission/ uses.
package androidx.fragment.app;

import android.content.Context;

public class Fragment {
    /** The host this fragment is attached to; null while detached. */
    public FragmentHostCallback mHost;

    public Context getContext() {
        return mHost == null ? null : mHost.getContext();
    }
}
