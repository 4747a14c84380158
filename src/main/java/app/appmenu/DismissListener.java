package app.appmenu;

import android.content.DialogInterface;
import android.hardware.input.InputManager;

/**
 * Ties the device listener's lifetime to the mapper dialog.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final InputManager inputManager;
    public final ControllerMapperFragment owner;

    public DismissListener(InputManager inputManager, ControllerMapperFragment controllerMapperFragment) {
        this.inputManager = inputManager;
        this.owner = controllerMapperFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        InputManager inputManager = this.inputManager;
        ControllerMapperFragment owner = this.owner;
        InputDeviceWatcher inputDeviceWatcher = owner.deviceListener;
        // Stops device add and remove events reaching the fragment once its dialog is closed.
        inputManager.unregisterInputDeviceListener(inputDeviceWatcher);
    }
}
