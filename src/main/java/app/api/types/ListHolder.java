/*
 * A Node whose children are a list of Holders, each of which exposes one Node.
 */
package app.api.types;

import java.util.List;

public interface ListHolder extends Node {
    List<Holder> getChildren();
}
