/*
 * Serves only as a namespace for Callback and holds no state.
 */
package app.font;

public final class AsyncCallbacks {
    /** Receives the result of an asynchronous task. */
    public interface Callback<T> {
        void onResult(T result);
    }
}
