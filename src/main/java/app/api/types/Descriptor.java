/*
 * Combines Container and Node, adding a title and a subtitle string.
 */
package app.api.types;

public interface Descriptor<T> extends Container, Node {
    String getTitle();

    String getSubtitle();
}
