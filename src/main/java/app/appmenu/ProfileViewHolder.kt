/*
 * Base holder for a mapper row. init wires the left button to one click action and both the right
 * and centre buttons to another, and subclasses override the empty hooks. It also builds an
 * options menu from options and a blocking wait dialog kept in dialog.
 */
package app.appmenu

import android.app.AlertDialog
import android.content.Context
import app.cloud.NamedItem
import app.databinding.MapperBinding
import app.gamepad.ui.DialogClickListener

open class ProfileViewHolder(val item: NamedItem, @JvmField val binding: MapperBinding) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    /**
     * Holds the loading dialog so other code can close it; each showLoadingDialog call overwrites
     * the earlier reference.
     */
    var dialog: AlertDialog? = null
    @JvmField var context: Context = binding.root.context
    @JvmField var options: List<String> = ArrayList()

    init {
        binding.btnLft.setOnClickListener(ClickListener(this, 0))
        binding.btnRgt.setOnClickListener(ClickListener(this, 1))
        // The centre button (download, update, clean) runs the same action as the right one.
        binding.btnCntr.setOnClickListener(ClickListener(this, 1))
    }

    open fun updateButtons() {
        // Both tags end in the adapter position and differ only in prefix.
        binding.btnLft.tag = "BtnLft${adapterPosition}"
        binding.btnRgt.tag = "BtnRgt${adapterPosition}"
    }

    /**
     * Empty by default; subclasses supply the action.
     */
    open fun onLeftClick() {

    }

    open fun onRightClick() {

    }

    open fun onOptionSelected(option: Int) {

    }

    /**
     * The items come from options in list order; an empty list shows only the title.
     */
    fun showOptionsDialog() {
        val builder = AlertDialog.Builder(itemView.context)
        builder.setTitle("Selecciona una opcion...")
        builder.setItems(options.toTypedArray(), DialogClickListener(this, 4))
        builder.setOnKeyListener(KeyDismissListener.menuDismiss)
        builder.show()
    }

    fun showLoadingDialog() {
        val builder = AlertDialog.Builder(itemView.context)
        builder.setTitle("Mivorix")
        builder.setMessage("Espere un momento por favor...")
        // The dialog is not cancelable, so back and outside touches do not close it; closing it
        // goes through dialog.
        builder.setCancelable(false)
        builder.setOnKeyListener(KeyDismissListener.consumeAll)

        dialog = builder.create()
        dialog?.show()

    }
}
