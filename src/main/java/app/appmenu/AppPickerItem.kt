/*
 * Turns the option card into a left-button card and builds the picker only when that button is
 * pressed. The installed apps are listed through an ArrayAdapter that shows each app's label. The
 * dialog is built last and stored in the MappingDialog that the item listener was given first.
 */
package app.appmenu

import android.app.AlertDialog
import android.content.pm.ApplicationInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.cloud.ControllerOption
import app.databinding.MapperBinding
import app.mapper.dialog.MappingDialog
import app.mivorix.AppNameComparator
import com.lorvirio.mivorix.R
import com.lorvirio.mivorix.views.ListActivity

/**
 * The add-a-local-game card. Its one button opens a picker of the installed apps that can be
 * launched and are not on the catalogue's blacklist, sorted by name; DialogItemClickListener
 * adds the pick to the list.
 */
class AppPickerItem(option: ControllerOption, binding: MapperBinding) : OptionViewHolder(option, binding) {
    override fun updateButtons() {
        // super runs first, so the left button settings made here take effect over the base's.
        super.updateButtons()
        binding.btnLft.visibility = View.VISIBLE
        binding.lftIcon.visibility = View.VISIBLE
        binding.btnLft.setImageResource(R.drawable.local)
    }

    override fun onLeftClick() {
        val pm = context.packageManager
        // Each entry pairs whether the app has a launch intent with the app itself.
        val apps = pm.getInstalledApplications(0).map { Pair(pm.getLaunchIntentForPackage(it.packageName) != null, it) }
            .filter { it.first && it.second.packageName !in ListActivity.catalog().blacklist }.sortedWith(AppNameComparator(pm) as Comparator<Pair<Boolean, ApplicationInfo>>)
        // getView sets the label itself because the default view would show the Pair's toString.
        val adapter = object : ArrayAdapter<Pair<Boolean, ApplicationInfo>>(context, android.R.layout.select_dialog_item, apps) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                (super.getView(position, convertView, parent) as TextView).apply { text = getItem(position)!!.second.loadLabel(pm) }
        }
        val picker = MappingDialog()
        val listView = ListView(context)
        listView.adapter = adapter
        // The listener gets the still-empty holder because the dialog exists only once show
        // returns below.
        listView.onItemClickListener = DialogItemClickListener(picker)
        picker.alertDialog = AlertDialog.Builder(context).setTitle("Selecciona una aplicación...")
            .setView(listView).setNegativeButton("Cancelar", null).show()
    }
}
