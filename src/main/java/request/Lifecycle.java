/*
 * Declares the three lifecycle events that a manager can push to its registered listeners.
 */
package request;

public interface Lifecycle {
    void onStart();

    void onStop();

    void onDestroy();
}
