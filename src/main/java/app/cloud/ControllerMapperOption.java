package app.cloud;

/**
 * The controller-mapping option card.
 */
public final class ControllerMapperOption extends ControllerOption {
}
