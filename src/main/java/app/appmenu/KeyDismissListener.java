/*
 * The two shared instances cover both kinds, so dialogs can reuse them instead of creating new
 * listeners.
 */
package app.appmenu;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key handling of the card dialogs. menuDismiss closes the options dialog when MENU is released;
 * consumeAll takes every key, so the loading dialog cannot be left with BACK.
 */
public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public static final KeyDismissListener menuDismiss = new KeyDismissListener(0);
    public static final KeyDismissListener consumeAll = new KeyDismissListener(1);

    public final int kind;

    public KeyDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks every key as handled, so the dialog never acts on any key, BACK
        // included.
        if (this.kind != 0) {
            return true;
        }
        // Only the release of MENU dismisses the dialog; its press and all other keys return false
        // and keep their usual handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
