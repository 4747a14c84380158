/*
 * Fades a view to half opacity when it loses focus and back to full opacity when it gains focus,
 * over 200 ms. One shared instance serves every view because it holds no state.
 */
package app.ui.callbacks;

import android.view.View;

public final class FocusAlphaListener implements View.OnFocusChangeListener {
    public static final FocusAlphaListener instance = new FocusAlphaListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.animate().alpha(hasFocus ? 1.0f : 0.5f).setDuration(200L);
    }
}
