// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: children are laid out as in a FrameLayout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Children are laid out as FrameLayout does, ignoring the constraints the library's
 * ConstraintLayout honours.
 */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The direct child with this id, or the layout itself when the id is its own. */
    public View getViewById(int id) {
        if (id == getId()) {
            return this;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
