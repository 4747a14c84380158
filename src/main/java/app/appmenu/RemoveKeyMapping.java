/*
 * Map.replaceAll function that nulls the value equal to keyCode and returns every other value
 * unchanged.
 */
package app.appmenu;

import java.util.function.BiFunction;

public final class RemoveKeyMapping implements BiFunction {
    public final int keyCode;

    public RemoveKeyMapping(int keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    public final Object apply(Object button, Object value) {
        int keyCode = this.keyCode;
        Integer boundKey = (Integer) value;
        // boundKey is unboxed against the int, so values are compared, not references.
        return boundKey != null && boundKey == keyCode ? null : boundKey;
    }
}
