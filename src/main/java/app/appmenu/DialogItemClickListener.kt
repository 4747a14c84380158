/*
 * Adds the app picked in a mapping dialog's list to ListActivity's shared app lists and serializes
 * it into the stored local games. It then updates the list view at the new last position and
 * closes the dialog.
 */
package app.appmenu

import android.app.AlertDialog
import android.content.pm.ApplicationInfo
import android.view.View
import android.widget.AdapterView
import app.cloud.LocalApp
import com.lorvirio.mivorix.views.ListActivity
import app.mapper.dialog.MappingDialog

class DialogItemClickListener(val dialog: MappingDialog) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // Unchecked cast: the adapter must hold Pair<Boolean, ApplicationInfo> items, and a null
        // parent makes the cast throw.
        val item =
            parent?.getItemAtPosition(position) as Pair<Boolean, ApplicationInfo>
        val app = LocalApp().apply { packageName = item.second.packageName }
        ListActivity.apps.add(app)
        ListActivity.localApps.add(app)
        // The serialized app is added inside apply, and the same list is assigned back to the
        // property.
        ListActivity.localGames.localApps = ListActivity.localGames.localApps.apply { add(app.serialize()) }
        val binding = ListActivity.binding
        // The index of the app just added: 5 apps after the add gives 4, which is used for the
        // insert, the change and the scroll.
        val last = ListActivity.apps.size - 1
        binding.list.adapter?.let {
            it.notifyItemInserted(last)

        }
        binding.list.adapter?.let {
            it.notifyItemChanged(last)

        }
        binding.list.scrollToPosition(last)
        (dialog.alertDialog as AlertDialog?)?.dismiss()


    }

}
