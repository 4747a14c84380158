package app.api.types;

public interface Reader2<V> extends Invocable<V> {
}
