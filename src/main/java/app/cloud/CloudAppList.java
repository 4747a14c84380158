/*
 * A ControllerOption subtype that adds no members of its own.
 */
package app.cloud;

public final class CloudAppList extends ControllerOption {
}
