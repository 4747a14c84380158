package app.appmenu;

import android.content.DialogInterface;
import android.hardware.input.InputManager;
import android.widget.ArrayAdapter;

import app.mivorix.InputDeviceRegistry;

import java.util.LinkedHashMap;

/**
 * Ties the device listener's lifetime to the mapper dialog.
 * As a click listener, kind 1 opens the button picker for the controller picked in the device
 * list; SAVE, RESET and CLEAR do nothing, since showButtonPicker sets the picker buttons' own click
 * listeners once shown.
 */
public final class DismissListener implements DialogInterface.OnDismissListener, DialogInterface.OnClickListener {
    public static final DismissListener SAVE = new DismissListener(null, null, 2);
    public static final DismissListener RESET = new DismissListener(null, null, 3);
    public static final DismissListener CLEAR = new DismissListener(null, null, 4);
    public final InputManager inputManager;
    public final ControllerMapperFragment owner;
    public final ArrayAdapter<String> adapter;
    public final int kind;

    public DismissListener(InputManager inputManager, ControllerMapperFragment controllerMapperFragment) {
        this.inputManager = inputManager;
        this.owner = controllerMapperFragment;
        this.adapter = null;
        this.kind = 0;
    }

    public DismissListener(ArrayAdapter<String> adapter, ControllerMapperFragment controllerMapperFragment, int kind) {
        this.inputManager = null;
        this.owner = controllerMapperFragment;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.kind == 1) {
            // The picker edits a copy of the saved map, like AUTOMAP; Guardar stores it.
            ControllerMapperFragment owner = this.owner;
            owner.controllerName = this.adapter.getItem(which);
            owner.buttonMap = new LinkedHashMap<>(InputDeviceRegistry.instance.getOrCreateProfile(owner.controllerName).bindings);
            owner.showButtonPicker();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Stops device add and remove events reaching the fragment once its dialog is closed.
        this.inputManager.unregisterInputDeviceListener(this.owner.deviceListener);
    }
}
