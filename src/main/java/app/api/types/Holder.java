/*
 * Gives access to a single child Node through getChild.
 */
package app.api.types;

public interface Holder {
    Node getChild();
}
