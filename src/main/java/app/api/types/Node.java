package app.api.types;

/**
 * Marker for an element of a declaration tree.
 */
public interface Node {
}
