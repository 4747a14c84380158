/*
 * A Lookup from T to V that adds no members; restating ValueReader changes nothing.
 */
package app.api.types;

public interface Mapping<T, V> extends Lookup<T, V>, ValueReader<V> {
}
