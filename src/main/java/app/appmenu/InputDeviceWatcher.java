/*
 * Listens for input devices that come and go, and keeps the shared devices list and the name
 * adapter in step. A new device with no stored profile of the same name gets a new InputMap
 * profile in the registry. Its name joins the adapter unless another listed device already has it.
 * Removal only drops the device from the devices list.
 */
package app.appmenu;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.widget.ArrayAdapter;

import app.mivorix.InputDeviceRegistry;
import models.map.InputMap;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class InputDeviceWatcher implements InputManager.InputDeviceListener {
    public final InputManager manager;
    public final List<InputDevice> devices;
    public final ArrayAdapter<String> adapter;

    public InputDeviceWatcher(InputManager manager , List<InputDevice> devices,  ArrayAdapter<String> adapter) {
        this.manager = manager;
        this.devices = devices;
        this.adapter = adapter;

    }

    @Override
    public final void onInputDeviceAdded(int id) {
        // getInputDevice returns null when the device is already gone, and then the event is
        // ignored.
        InputDevice newDevice = this.manager.getInputDevice(id);
        if (newDevice != null) {
            // Added before the name check, which is why that check skips this same object.
            this.devices.add(newDevice);
            boolean hasProfile = false;
            // Profiles match by exact device name.
            Iterator profileIterator = InputDeviceRegistry.deviceStore.inputs.iterator();


            while (true) {
                if (!profileIterator.hasNext()) {
                    break;
                }

                InputMap profile = (InputMap) profileIterator.next();
                if (Objects.equals(profile.name, newDevice.getName())) {
                    hasProfile = true;
                    break;
                }
            }


            // A device whose name already has a profile is not added to the adapter here.
            if (!hasProfile) {
                String name = newDevice.getName();
                InputDeviceRegistry.instance.addProfile(new InputMap(name));


                boolean nameShared = false;
                Iterator containedIterator = this.devices.iterator();

                while (true) {
                    if (!containedIterator.hasNext()) {
                        break;
                    }

                    InputDevice containedDevice = (InputDevice) containedIterator.next();
                    // The device just added is skipped, only other devices with the same name count.
                    if (containedDevice != newDevice && Objects.equals(containedDevice.getName(), newDevice.getName())) {
                        nameShared = true;
                        break;
                    }
                }


                // Keeps each name to one adapter row among the devices handled here.
                if (!nameShared) {
                    this.adapter.add(newDevice.getName());
                    this.adapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public final void onInputDeviceChanged(int id) {

    }

    @Override
    public final void onInputDeviceRemoved(int id) {
        // Finds the first listed device with that id; its adapter row and its profile stay.
        Iterator removedIterator = this.devices.iterator();
        InputDevice removedDevice;
        while (true) {
            if (!removedIterator.hasNext()) {
                removedDevice = null;
                break;
            }

            removedDevice = (InputDevice) removedIterator.next();
            if (removedDevice.getId() == id) {
                break;
            }
        }


        if (removedDevice != null) {
            this.devices.remove(removedDevice);

        }
    }
}
