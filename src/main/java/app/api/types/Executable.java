/*
 * Joins Invocable's named, variadic invoke with Kotlin's Function type and adds no members.
 */
package app.api.types;

import kotlin.Function;

public interface Executable<R> extends Invocable<R>, Function<R> {
}
