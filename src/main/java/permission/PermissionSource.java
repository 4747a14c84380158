/*
 * Abstract base that stores a host and declares the permission operations each host adapter
 * supplies: a Context, permission requests, the rationale check and showing a rationale.
 */
package permission;

import android.content.Context;

public abstract class PermissionSource<T> {
    public T host;

    public abstract Context getContext();

    public abstract void requestPermissions(int requestCode, String... perms);

    public abstract boolean shouldShowRequestPermissionRationale(String perm);

    public abstract void showRationale(String message, String positiveLabel, String negativeLabel, int theme, int requestCode, String... perms);

    public PermissionSource(T host) {
        this.host = host;
    }
}
