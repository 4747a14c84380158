/*
 * The listener keeps no state, so one instance serves every dialog; cancel also runs the dialog's
 * OnCancelListener.
 */
package app.mapper.dialog;

import android.content.DialogInterface;

public final class ProfileDialogConstants {
    /** Cancelar of the new-profile dialog: closes it and adds nothing. */
    public static final DialogInterface.OnClickListener CANCEL_LISTENER = (dialog, which) -> dialog.cancel();
}
