/*
 * The field is typed Any, so a reader must cast it, and it stays null until assigned.
 */
package app.mapper.dialog

/**
 * Holds the app picker dialog, which exists only after its item listener has been made.
 */
class MappingDialog {
    @JvmField
    var alertDialog: Any? = null
}
