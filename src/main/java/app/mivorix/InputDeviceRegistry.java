/*
 * Holds the process-wide store of per-controller input profiles and the profile currently
 * selected. The store is loaded once from the saved device inputs file when the class is first
 * used. Profiles are found by name, and a missing one is created, appended, and then the whole
 * store is saved at once. The static fields are shared by every caller, and the singleton instance
 * carries no state of its own.
 */
package app.mivorix;

import android.content.Context;
import android.util.Log;
import android.view.InputDevice;

import com.lorvirio.util.MyApp;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import models.map.InputMap;
import models.map.PadMap;

import app.install.GamepadButton;

import kotlinx.serialization.json.Json;

public final class InputDeviceRegistry {
    public static final InputDeviceRegistry instance = new InputDeviceRegistry();
    public static PadMap deviceStore;
    public static InputMap currentDevice;

    static {
        PadMap store = new PadMap();
        deviceStore = store;

        try {
            Context applicationContext = MyApp.Companion.getInstance().getApplicationContext();
            String serialized = AppUtilsKt.readTextFile(applicationContext, "deviceInputs");
            if (serialized.length() > 0) {
                // Only the decoded inputs list is kept; any other PadMap fields come from the
                // fresh store.
                store.inputs = ((PadMap) Json.Default.decodeFromString(PadMap.Serializer.INSTANCE, serialized)).inputs;
            }
        } catch (Exception e) {
            // A missing or unreadable file leaves the default store in place instead of failing
            // class loading.
            Log.e("MIVORIX", e.toString());
        }

        // CollectionsKt.first takes the head of the list and throws on an empty one, so the store
        // must hold at least one profile at this point.
        currentDevice = CollectionsKt.first(deviceStore.inputs);
    }

    public final void addProfile(InputMap profile) {
        deviceStore.inputs.add(profile);
        this.saveDevices();
    }

    /**
     * Linear search by name using null-safe equality, where the first match wins if names repeat.
     * A new profile is saved immediately through addProfile.
     */
    public final InputMap getOrCreateProfile(String profileName) {
        Iterator<InputMap> it = deviceStore.inputs.iterator();

        InputMap profile;
        Object found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }

            found = it.next();
            profile = (InputMap) found;
            if (Objects.equals(profile.name, profileName)) {
                break;
            }
        }

        profile = (InputMap) found;
        if (profile == null) {
            InputMap newMap = new InputMap(profileName);
            this.addProfile(newMap);
            profile = newMap;
        }

        return profile;
    }

    /**
     * Selects the profile of the given device, creating it if needed.
     * Returns true when one of its flagged bindings has no key assigned yet.
     */
    public final boolean selectDevice(InputDevice gamepad) {
        Iterator<InputMap> it = deviceStore.inputs.iterator();

        InputMap device;
        Object found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }

            found = it.next();
            // Matching is by device name alone, so two controllers that report the same name share
            // one profile.
            if (Objects.equals(((InputMap) found).name, gamepad.getName())) {
                break;
            }
        }

        device = (InputMap) found;
        if (device == null) {
            String gName = gamepad.getName();
            device = new InputMap(gName);
            deviceStore.inputs.add(device);
            AppUtilsKt.saveDeviceInputs(deviceStore);
        }

        currentDevice = device;
        Map<GamepadButton, Integer> bindings = device.bindings;

        // Only directional bindings take part in the check. For {UP=19, DOWN=null} with both
        // directional, the loop stops at DOWN and returns true; if every value is set it returns
        // false.
        LinkedHashMap<GamepadButton, Integer> directionalBindings = new LinkedHashMap<>();

        for (Map.Entry<GamepadButton, Integer> entry : bindings.entrySet()) {
            if (entry.getKey().directional) {
                directionalBindings.put(entry.getKey(), entry.getValue());
            }
        }

        if (!directionalBindings.isEmpty()) {
            Iterator<Map.Entry<GamepadButton, Integer>> entryIterator = directionalBindings.entrySet().iterator();

            do {
                if (!entryIterator.hasNext()) {
                    return false;
                }
            } while (entryIterator.next().getValue() != null);

            return true;
        } else {
            return false;
        }
    }

    public final boolean saveDevices() {
        return AppUtilsKt.saveDeviceInputs(deviceStore);
    }
}
