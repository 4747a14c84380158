/*
 * Function type whose invoke takes no arguments and returns an R.
 */
package functions;

import kotlin.Function;

public interface Supplier<R> extends Function<R> {
    R invoke();
}
