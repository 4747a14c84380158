/*
 * Keeps the owner and the name field from when the dialog was built and reads the text only on
 * click, so the latest typing is used.
 */
package app.mapper.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorvirio.mivorix.views.MapperActivity;

import java.util.ArrayList;

import models.map.ProfileMap;

/**
 * Agregar of the new-profile dialog: adds an empty profile named as typed, to be picked from the
 * profile list; it is saved with the map. kind is not used.
 */
public final class AddProfileClickListener implements DialogInterface.OnClickListener {
    public final MapperClickListener owner;
    public final EditText nameText;

    public AddProfileClickListener(MapperClickListener owner, EditText nameText, int kind) {
        this.owner = owner;
        this.nameText = nameText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MapperActivity activity = this.owner.activity;
        // The text is not checked, so an empty or repeated name is added as it is; the new profile
        // starts with two empty lists.
        activity.getAppMap().profiles.add(new ProfileMap(nameText.getText().toString(), new ArrayList<>(), new ArrayList<>()));
        // Only this flag records the change; nothing is written to storage here.
        activity.hasUnsavedChanges = true;
    }
}
