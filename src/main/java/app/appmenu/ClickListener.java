package app.appmenu;

import android.view.View;

import com.lorvirio.mivorix.views.LoginActivity;

/**
 * One listener for three actions chosen by type: 0 calls onLeftClick, 1 calls onRightClick, and any other
 * value opens login. The target must match the type, or the cast fails.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                ProfileViewHolder holder = (ProfileViewHolder) this.target;
                holder.onLeftClick();
                return;
            }
            case 1: {
                ProfileViewHolder holder = (ProfileViewHolder) this.target;
                holder.onRightClick();
                return;
            }
            default:
                LoginActivity.onLoginButtonClick((LoginActivity) this.target);
                return;
        }
    }
}
