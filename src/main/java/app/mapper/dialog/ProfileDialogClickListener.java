/*
 * Handles clicks in the profile dialogs, with `kind` choosing the action. Kind 0 makes the tapped
 * row the current profile, kind 1 asks for a name for a new profile, and any other kind deletes
 * the current profile. Only deletion saves the mapping right away.
 */
package app.mapper.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import app.DeviceUtils;
import app.gamepad.GamepadFocusListener;
import com.lorvirio.mivorix.views.MapperActivity;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects a profile, 1 adds one, and any other value deletes the current one.
     */
    public final int kind;
    public final MapperClickListener owner;

    public ProfileDialogClickListener(MapperClickListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                MapperClickListener selectOwner = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectOwner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                // `which` must be a valid index into profiles. Selecting does not save; only the label
                // and the buttons change.
                selectOwner.activity.currentMapIndex = which;
                selectOwner.activity.getBinding().actualProfile.setText("Perfil: " + selectOwner.activity.getAppMap().profiles.get(selectOwner.activity.currentMapIndex).name);
                selectOwner.activity.loadMapButtons();
                return;
            case 1:
                MapperClickListener addOwner = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addOwner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                AlertDialog.Builder builder = new AlertDialog.Builder(addOwner.activity);
                builder.setTitle("Ingrese un nombre...");
                EditText editText = new EditText(addOwner.activity);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setOnFocusChangeListener(new GamepadFocusListener(addOwner, 1));
                builder.setView(editText);
                // The name typed into editText is handled by this Agregar listener, which gets the
                // field directly.
                builder.setPositiveButton("Agregar", new AddProfileClickListener(addOwner, editText, 0));
                builder.setNegativeButton("Cancelar", ProfileDialogConstants.CANCEL_LISTENER);
                builder.show();
                return;
            default:
                MapperClickListener deleteOwner = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deleteOwner, "this$0");
                MapperActivity mapperActivity = deleteOwner.activity;
                // Index 0 is the main profile and is never removed, so a profile always remains at
                // index 0 after a delete.
                if (mapperActivity.currentMapIndex == 0) {
                    DeviceUtils.showToast(mapperActivity, "No puedes eliminar el perfil principal...");
                    return;
                }
                // Removes the profile at the current index; with profiles [main, A, B] and index
                // 2, B goes and [main, A] remains.
                mapperActivity.getAppMap().profiles.remove(deleteOwner.activity.currentMapIndex);
                // Resets to 0 because the old index no longer names a live profile and may now be
                // past the end of the list.
                deleteOwner.activity.currentMapIndex = 0;
                deleteOwner.activity.getBinding().actualProfile.setText("Perfil: " + deleteOwner.activity.getAppMap().profiles.get(deleteOwner.activity.currentMapIndex).name);
                // Deletion is written out at once, unlike selection.
                app.mivorix.AppUtilsKt.saveMapping(deleteOwner.activity.getAppMap());
                // Rebuilds the buttons for profile 0, which is now current.
                deleteOwner.activity.loadMapButtons();
                return;
        }
    }
}
