/*
 * Handles clicks on the mapper screen and picks the action by kind. 0 forwards to the activity's
 * leave hint, 1 opens an image chooser, 2 lists the app map's profiles, 3 shows an option list,
 * and any other value saves the map. The profile and option dialogs hand this listener to their
 * item handlers, which reach the screen through activity.
 */
package app.mapper.dialog

import android.app.AlertDialog
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.ArrayAdapter
import app.DeviceUtils
import app.install.ForegroundTracker
import com.lorvirio.mivorix.views.MapperActivity
import app.gamepad.ui.DialogClickListener
import app.gamepad.ui.DialogShowListener

class MapperClickListener(@JvmField val activity: MapperActivity, val kind : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.onUserLeaveHint()
            1 -> {

                // Both flags are set before the picker starts, because starting it takes the
                // activity out of the foreground.
                activity.skipLeaveDialog = true
                ForegroundTracker.stopCallbackEnabled = false
                val contentIntent: Intent = Intent(Intent.ACTION_GET_CONTENT)
                contentIntent.type = "image/*"
                val pickIntent: Intent =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                pickIntent.type = "image/*"
                val chooserIntent: Intent =
                    Intent.createChooser(contentIntent, "Select Image")
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    arrayOf<Intent>(pickIntent)
                )
                // The result comes back to the activity with request code 12345, and its result
                // handler must match that code.
                activity.startActivityForResult(chooserIntent, 12345)
            }
            2 -> {

                val builder = AlertDialog.Builder(activity)
                // currentMapIndex must be a valid index into profiles, or building the title
                // throws.
                builder.setTitle(
                    "Selecciona un perfil... --- Actualmente (${
                        activity.getAppMap().profiles[activity.currentMapIndex].name
                    })"
                )
                val items: Array<String> =
                    activity.getAppMap().profiles.map { e -> e.name }.toTypedArray()
                // Item taps, adding and deleting all go to ProfileDialogClickListener, told apart
                // by 0, 1 and 2.
                builder.setItems(items, ProfileDialogClickListener(this, 0))
                builder.setPositiveButton("Aregar Nuevo...", ProfileDialogClickListener(this, 1))
                builder.setNeutralButton("Borrar Perfil Actual", ProfileDialogClickListener(this, 2))
                builder.setNegativeButton("Cancelar", null)
                builder.show()
            }

            3 -> {
                // The adapter starts empty and is passed to the show listener together with this
                // listener.
                val adapter = ArrayAdapter<String>(
                    activity.getBinding().root.context, android.R.layout.select_dialog_item
                )
                val builder = AlertDialog.Builder(activity.getBinding().root.context)
                builder.setTitle("Selecciona el una opción...")
                builder.setAdapter(adapter, DialogClickListener(this, 3))
                builder.setNegativeButton("Cancelar", null)
                val dialog = builder.create()
                dialog.setOnShowListener(DialogShowListener(adapter, this, 2))
                dialog.show()
            }

            else -> {
                // hasUnsavedChanges is cleared only when saveMap returns true; the toast reports
                // either result.
                val result = if (activity.saveMap()) {
                    activity.hasUnsavedChanges = false
                    "Guardado..."
                } else "Ocurrio un error..."
                DeviceUtils.showToast(activity, result)

            }
        }
    }
}
