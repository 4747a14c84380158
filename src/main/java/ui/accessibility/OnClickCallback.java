/*
 * Declares a single-method click callback with seven empty final classes nested in it, all sharing
 * an empty abstract base. As members of an interface, the nested classes are implicitly public and
 * static.
 */
package ui.accessibility;

import android.view.View;

public interface OnClickCallback {
    void onClick(View view);

    final class ClickSpanTypeD extends ClickSpanBase {
    }

    final class ClickSpanTypeF extends ClickSpanBase {
    }

    final class ClickSpanTypeE extends ClickSpanBase {
    }

    final class ClickSpanTypeH extends ClickSpanBase {
    }

    final class ClickSpanTypeG extends ClickSpanBase {
    }

    final class ClickSpanTypeC extends ClickSpanBase {
    }

    final class ClickSpanTypeB extends ClickSpanBase {
    }

    /**
     * Has no members, so its subclasses differ only by type.
     */
    abstract class ClickSpanBase {
    }
}
