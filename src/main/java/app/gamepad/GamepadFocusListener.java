/*
 * Both branches go through DeviceUtils with the owner's activity as the context: gaining focus
 * asks for the keyboard on this view, and losing focus closes it for the view's window.
 */
package app.gamepad;

import android.view.View;

import app.DeviceUtils;
import app.mapper.dialog.MapperClickListener;

/**
 * The new-profile name field of the editor: the keyboard shows while the field has focus. kind is
 * not used.
 */
public final class GamepadFocusListener implements View.OnFocusChangeListener {
    public final MapperClickListener owner;

    public GamepadFocusListener(MapperClickListener owner, int kind) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            DeviceUtils.showKeyboard(owner.activity, view);
        } else {
            DeviceUtils.hideKeyboard(owner.activity, view);
        }
    }
}
