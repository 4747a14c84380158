/*
 * A ValueReader of V that is also a function from T to V and exposes a LookupKey, which is itself
 * a named, invocable one-argument function.
 */
package app.api.types;

import functions.Function1;

public interface Lookup<T, V> extends ValueReader<V>, Function1<T, V> {
    LookupKey<T, V> getKey();

    interface LookupKey<T, V> extends Executable<V>, Function1<T, V> {
    }
}
