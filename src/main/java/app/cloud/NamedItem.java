/*
 * A minimal contract for anything that exposes a display name.
 */
package app.cloud;

public interface NamedItem {
   String getName();
}
