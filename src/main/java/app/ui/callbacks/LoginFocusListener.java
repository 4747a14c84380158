/*
 * Focus handler for the login screen's fields and button, with the kind selecting the behaviour.
 * Kinds 0 and 1 open the soft keyboard while their view has focus and close it when focus leaves.
 * Kind 2 only closes the keyboard on gaining focus. Any other kind closes the keyboard and
 * restyles the login button for its focused or resting state.
 */
package app.ui.callbacks;

import android.graphics.Color;
import android.view.View;

import com.lorvirio.mivorix.views.LoginActivity;

import app.DeviceUtils;
import databinding.LoginBinding;
import kotlin.jvm.internal.Intrinsics;

public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final LoginActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            // Kinds 0 and 1 run identical code: the keyboard is shown for the focused view and
            // hidden from that same view once focus moves away.
            case 0: {
                LoginActivity activity = this.activity;
                int marker = LoginActivity.marker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (hasFocus) {
                    DeviceUtils.showKeyboard(activity, view);
                } else {
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    DeviceUtils.hideKeyboard(activity, view);
                }
                return;
            }

            case 1: {
                LoginActivity activity = this.activity;
                int marker = LoginActivity.marker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (hasFocus) {
                    DeviceUtils.showKeyboard(activity, view);
                } else {
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    DeviceUtils.hideKeyboard(activity, view);
                }
                return;
            }

            // Kind 2 hides the keyboard when its view gains focus and does nothing when focus
            // leaves.
            case 2: {
                LoginActivity activity = this.activity;
                int marker = LoginActivity.marker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (hasFocus) {
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    DeviceUtils.hideKeyboard(activity, view);
                }
                return;
            }

            default: {
                LoginActivity activity = this.activity;
                int marker = LoginActivity.marker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The login button is highlighted while it has focus.
                if (hasFocus) {
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    DeviceUtils.hideKeyboard(activity, view);
                    // When focused, the background becomes semi-transparent white and the text
                    // opaque black. The colour strings are ARGB hex, with alpha first.
                    LoginBinding bindingBg = activity.binding;
                    // The binding is read again before each colour change. If either read is null,
                    // the call throws UninitializedPropertyAccessException and nothing after it
                    // runs, although a failure on the second read leaves the new background
                    // already applied.
                    if (bindingBg != null) {
                        bindingBg.loginButton.setBackgroundColor(Color.parseColor("#99FFFFFF"));
                        LoginBinding bindingText = activity.binding;
                        if (bindingText != null) {
                            bindingText.loginButton.setTextColor(Color.parseColor("#FF000000"));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    // Losing focus restores the resting style: a semi-transparent black background
                    // with opaque white text.
                    LoginBinding bindingBg = activity.binding;
                    if (bindingBg != null) {
                        bindingBg.loginButton.setBackgroundColor(Color.parseColor("#99000000"));
                        LoginBinding bindingText = activity.binding;
                        if (bindingText != null) {
                            bindingText.loginButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        }
    }

    /**
     * Any kind other than 0, 1 or 2, negative values included, takes the button-styling branch.
     */
    public LoginFocusListener(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }
}
