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

        // Unchecked cast: the adapter must hold Pair<ApplicationInfo, Boolean> items, and a null
        // parent makes the cast throw.
        var item =
            parent?.getItemAtPosition(position) as Pair<ApplicationInfo, Boolean>
        var app = LocalApp().apply { packageName = item.first.packageName }
        ListActivity.apps.add(app)
        val binding = ListActivity.binding
        // The app was just appended, so its index is size - 1, for example 3 with four apps.
        val last = ListActivity.apps.size - 1
        binding.viewPager.adapter?.let {
            it.a.c(last)

        }
        binding.viewPager.adapter?.let {
            it.a.b(last)

        }
        binding.viewPager.currentItem = last
        (dialog.alertDialog as AlertDialog?)?.dismiss()


    }

}
