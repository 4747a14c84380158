/*
 * Declares nothing of its own; all of its members come from Invocable<V>.
 */
package app.api.types;

public interface ValueReader<V> extends Invocable<V> {
}
