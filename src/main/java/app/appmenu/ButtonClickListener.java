/*
 * Click handler for the controller mapper's two list buttons, chosen by kind. Kind 0 drops unsaved
 * edits by reloading the controller's stored bindings, and any other kind unbinds every button.
 * Both paths then rebuild the ArrayAdapter rows from the owner's buttonMap in its iteration order,
 * one row per button, so the list matches the map the mapper edits.
 */
package app.appmenu;

import android.view.View;
import android.widget.ArrayAdapter;

import kotlin.collections.MapsKt;
import app.mivorix.InputDeviceRegistry;
import app.install.GamepadButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ButtonClickListener implements View.OnClickListener {
    public final ControllerMapperFragment owner;
    public final ArrayAdapter adapter;
    /**
     * 0 reloads from the registry; any other value clears all keys.
     */
    public final int kind;

    public ButtonClickListener(ControllerMapperFragment controllerMapperFragment, ArrayAdapter arrayAdapter, int kind) {
        this.kind = kind;
        this.owner = controllerMapperFragment;
        this.adapter = arrayAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ControllerMapperFragment controllerMapperFragment = this.owner;
                ArrayAdapter arrayAdapter = this.adapter;
                // toMutableMap returns a new LinkedHashMap copy of the stored bindings, so later
                // edits in the mapper leave the registry profile untouched.
                LinkedHashMap btnMap = (LinkedHashMap) MapsKt.toMutableMap(InputDeviceRegistry.instance.getOrCreateProfile(controllerMapperFragment.controllerName).bindings);
                controllerMapperFragment.buttonMap = btnMap;
                // Old rows go first, so addAll leaves exactly one row per map entry.
                arrayAdapter.clear();
                Collection<String> reloadedRows = new ArrayList<String>(controllerMapperFragment.buttonMap.size());
                Iterator reloadedEntries = controllerMapperFragment.buttonMap.entrySet().iterator();

                while (reloadedEntries.hasNext()) {
                    Map.Entry entry = (Map.Entry) reloadedEntries.next();
                    StringBuilder stringBuilder = new StringBuilder();
                    // Row format is the label, the symbol in parentheses, a star for directional
                    // buttons, then the key code; for example label A, symbol X, directional, key
                    // 96 gives "A (X) * --- 96".
                    stringBuilder.append(((GamepadButton) entry.getKey()).label);
                    stringBuilder.append(" (");
                    stringBuilder.append(((GamepadButton) entry.getKey()).symbol);
                    stringBuilder.append(") ");
                    stringBuilder.append(new StringBuilder(((GamepadButton) entry.getKey()).directional ? "*" : ""));
                    stringBuilder.append(" --- ");
                    Object shownKey = (Integer) entry.getValue();
                    // An unbound button shows ??? instead of null, e.g. "A (X)  --- ???" for a
                    // non-directional button, with two spaces where the star would be.
                    if (shownKey == null)
                        shownKey = "???";
                    stringBuilder.append(shownKey);
                    reloadedRows.add(stringBuilder.toString());
                }
                arrayAdapter.addAll(reloadedRows);
                break;
            default:
                ControllerMapperFragment mapperFragment = this.owner;
                ArrayAdapter adapter = this.adapter;
                // Keys stay, so every button still gets a row; each value becomes null and
                // therefore shows ???.
                mapperFragment.buttonMap.replaceAll(ClearMappingFunction.defaultInstance);
                adapter.clear();
                Collection<String> clearedRows = new ArrayList<String>(mapperFragment.buttonMap.size());
                Iterator clearedEntries = mapperFragment.buttonMap.entrySet().iterator();

                while (clearedEntries.hasNext()) {
                    Map.Entry entry = (Map.Entry) clearedEntries.next();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(((GamepadButton) entry.getKey()).label);
                    stringBuilder.append(" (");
                    stringBuilder.append(((GamepadButton) entry.getKey()).symbol);
                    stringBuilder.append(") ");
                    stringBuilder.append(new StringBuilder(((GamepadButton) entry.getKey()).directional ? "*" : ""));
                    stringBuilder.append(" --- ");
                    Object shownKey = (Integer) entry.getValue();
                    if (shownKey == null)
                        shownKey = "???";
                    stringBuilder.append(shownKey);
                    clearedRows.add(stringBuilder.toString());
                }
                adapter.addAll(clearedRows);
        }
    }
}
