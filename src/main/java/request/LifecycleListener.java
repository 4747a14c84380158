/*
 * Adds an empty nested marker type to the lifecycle callback interface.
 */
package request;

public interface LifecycleListener extends Lifecycle {
    interface Marker {
    }
}
