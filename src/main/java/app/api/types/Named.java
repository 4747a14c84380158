/*
 * Exposes a single label string for whatever implements it.
 */
package app.api.types;

public interface Named {
    String getLabel();
}
