/*
 * The interface declares no methods, so EMPTY needs only an empty anonymous body and is shared by
 * every caller.
 */
package annotations;

/**
 * The annotations on a declaration.
 */
public interface Annotations {
    final class Defaults {
        /** No annotations. */
        public static final Annotations EMPTY = new Annotations() {
        };
    }
}
