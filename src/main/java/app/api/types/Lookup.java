package app.api.types;

import functions.UnaryFunction;

public interface Lookup<T, V> extends Reader2<V>, UnaryFunction<T, V> {
    LookupKey<T, V> getKey();

    interface LookupKey<T, V> extends Executable, UnaryFunction<T, V> {
    }
}
