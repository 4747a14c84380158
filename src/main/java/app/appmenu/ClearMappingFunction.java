package app.appmenu;

import java.util.function.BiFunction;

/**
 * Stateless, so the shared instance serves everywhere. With replaceAll it keeps every button and
 * nulls its key.
 */
public final class ClearMappingFunction implements BiFunction {
    public static final ClearMappingFunction defaultInstance = new ClearMappingFunction(0);
    public final int mode;

    public ClearMappingFunction(int mode) {
        this.mode = mode;
    }

    // Both modes unbind the key of every button.
    @Override
    public final Object apply(Object button, Object keyCode) {
        switch (this.mode) {
            case 0:
                return null;
            default:
                return null;
        }
    }
}
