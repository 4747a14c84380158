package app.api.types;

import core.FunctionType;

public interface Executable<R> extends Invocable<R>, FunctionType<R> {
}
