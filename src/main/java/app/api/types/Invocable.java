/*
 * A named operation that takes any number of arguments and returns an R.
 */
package app.api.types;

public interface Invocable<R> {
    R invoke(Object... args);

    String getName();
}
