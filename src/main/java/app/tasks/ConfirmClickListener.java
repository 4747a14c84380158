/*
 * Handles clicks in one of two roles, chosen by constructor. In one it confirms the standard
 * joystick choice for a JoystickMapper. In the other it saves a ControllerMapperFragment's edited
 * button map. That save keeps the dialog open while any directional button lacks a key; otherwise
 * it writes a copy of the map to the device profile and persists it.
 */
package app.tasks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.install.GamepadButton;
import app.appmenu.ControllerMapperFragment;
import app.DeviceUtils;
import app.mivorix.InputDeviceRegistry;
import inject.model.ClickMode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 for the JoystickMapper form, 1 for the fragment form.
     */
    public final int kind;
    public final AlertDialog dialog;
    public final Object owner;

    public ConfirmClickListener(AlertDialog dialog, JoystickMapper joystickMapper) {
        this.kind = 0;
        this.dialog = dialog;
        this.owner = joystickMapper;
    }

    public ConfirmClickListener(ControllerMapperFragment controllerMapperFragment, AlertDialog dialog) {
        this.kind = 1;
        this.owner = controllerMapperFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Dialog dialog = this.dialog;
                JoystickMapper joystickMapper = (JoystickMapper) this.owner;
                dialog.dismiss();
                // The chooser closes first, then placeJoystick adds the STANDARD control to the
                // layout at once.
                joystickMapper.placeJoystick(ClickMode.STANDARD);
                break;
            }

            default:
                ControllerMapperFragment controllerMapperFragment = (ControllerMapperFragment) this.owner;
                Dialog dialog = this.dialog;
                LinkedHashMap buttonMap = controllerMapperFragment.buttonMap;
                LinkedHashMap requiredBindings = new LinkedHashMap<>();
                // Only entries whose key is flagged directional are checked, so non-directional
                // buttons may stay unbound and are saved with null values.
                for (Map.Entry entry : (Set<Map.Entry>) buttonMap.entrySet()) {
                    if (((GamepadButton) entry.getKey()).directional) {
                        requiredBindings.put(entry.getKey(), entry.getValue());
                    }
                }
                // Pending when any required button has no key bound yet
                boolean pending = false;
                // With no directional entries the filtered map is empty, pending stays false and
                // the map is saved.
                if (!requiredBindings.isEmpty()) {
                    Iterator it = requiredBindings.entrySet().iterator();
                    while (it.hasNext()) {
                        if (((Map.Entry) it.next()).getValue() == null) {
                            pending = true;
                            break;
                        }
                    }
                }
                if (pending) {
                    DeviceUtils.showToast(controllerMapperFragment.context, "Tiene algunos botones requeridos (*) pendientes.");
                    // The dialog stays open so the missing buttons can still be bound.
                    break;
                } else {
                    InputDeviceRegistry registry = InputDeviceRegistry.instance;
                    // toMutableMap stores a new map in the profile, so later edits to the
                    // fragment's buttonMap do not change the saved bindings.
                    registry.getOrCreateProfile(controllerMapperFragment.controllerName).bindings = MapsKt.toMutableMap(controllerMapperFragment.buttonMap);
                    // The profile is persisted before the dialog is dismissed.
                    registry.saveDevices();
                    dialog.dismiss();
                    break;
                }
        }
    }
}
