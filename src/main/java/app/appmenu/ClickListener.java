package app.appmenu;

import android.view.View;

import com.lorvirio.mivorix.views.LoginActivity;

/**
 * One listener for three actions chosen by type: 0 calls onBind, 1 calls onRecycle, and any other
 * value opens login. The target must match the type, or the cast fails.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ClickListener(Object obj, int i2) {
        this.type = i2;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                ProfileViewHolder holder = (ProfileViewHolder) this.target;
                holder.onBind();
                return;
            }
            case 1: {
                ProfileViewHolder holder = (ProfileViewHolder) this.target;
                holder.onRecycle();
                return;
            }
            default:
                LoginActivity.onLoginButtonClick((LoginActivity) this.target);
                return;
        }
    }
}
