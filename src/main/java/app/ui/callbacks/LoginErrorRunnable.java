/*
 * Shows an exception's message in the login screen's error display and is meant to be posted to
 * the UI thread after a failed login step. The kind only chooses the text used when the exception
 * has no message.
 */
package app.ui.callbacks;

import com.lorvirio.mivorix.views.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginErrorRunnable implements Runnable {
    public final int kind;
    public final LoginActivity activity;
    public final Exception error;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LoginActivity activity = this.activity;
                Throwable error = this.error;
                int marker = LoginActivity.marker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(error, "$e");
                String message = error.getMessage();
                // Kind 0, which request failures use, shows an empty string when the message is
                // null.
                activity.showError(message == null ? "" : message);
                return;
            }

            default: {
                LoginActivity activity = this.activity;
                Throwable error = this.error;
                int marker = LoginActivity.marker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(error, "$e");
                String message = error.getMessage();
                // Other kinds, such as the 1 used by response handling, show a fixed fallback text
                // instead.
                activity.showError(message == null ? "Excepcion desconocida" : message);
                return;
            }
        }
    }

    public LoginErrorRunnable(LoginActivity loginActivity, Exception exc, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
        this.error = exc;
    }
}
