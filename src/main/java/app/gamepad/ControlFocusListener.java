/*
 * Keeps only the control type, so one instance can serve every view of that type; the icon is
 * reset each time focus changes.
 */
package app.gamepad;

import android.view.View;

import app.mivorix.GamepadControlButton;

/**
 * Shared by the controls of one kind: a focused control shows the kind's selected icon (its
 * deleting icon while it is marked for deletion), an unfocused one its mapped icon. The kind
 * argument is not used.
 */
public final class ControlFocusListener implements View.OnFocusChangeListener {
    public final GamepadControlType type;

    public ControlFocusListener(GamepadControlType type, int kind) {
        this.type = type;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The cast happens only when a view gains focus, so any view may lose focus, but a view
        // that gains it must be a GamepadControlButton.
        int icon = !hasFocus ? type.getMappedIconRes()
                : ((GamepadControlButton) view).getDeleting() ? type.getDeletingIconRes() : type.getSelectedIconRes();
        view.setBackground(view.getResources().getDrawable(icon, null));
    }
}
