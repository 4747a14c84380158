package app.api.types;

/**
 * Marker for a type that declares members.
 */
public interface Container {
}
