/*
 * Values for a Touch's pressMode and moveMode, parcelled by name.
 */
package inject.model;

public enum ClickMode {
    STANDARD,
    REPEAT,
    HOLD,
    HOLD_REPEAT,
    FREE
}
