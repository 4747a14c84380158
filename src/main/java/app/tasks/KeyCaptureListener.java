/*
 * Listens for keys in two dialogs. In a ButtonMapper's capture dialog it maps each released
 * physical key back to a GamepadButton through the current device's bindings. New buttons are
 * added to the selected control's inputs, the control and the dialog are relabelled with the
 * combination, and a BackgroundTask is scheduled one second later. In a ControllerMapperFragment's
 * device dialog, the first key that is not an up event selects the sending device. The fragment
 * then gets that device's name and a cleared copy of its bindings, the dialog closes, and
 * configuration starts at button 0.
 */
package app.tasks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.InputDevice;
import android.view.KeyEvent;

import app.install.GamepadButton;
import app.appmenu.ClearMappingFunction;
import app.appmenu.ControllerMapperFragment;
import app.gamepad.ui.GamepadHandler;
import app.mivorix.GamepadControlButton;
import app.mivorix.InputDeviceRegistry;
import models.map.InputMap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/* Kind 0 captures the key for a ButtonMapper, any other kind selects the device for a ControllerMapperFragment. */
public final class KeyCaptureListener implements DialogInterface.OnKeyListener {
    /**
     * Set once by the constructor and read on each key to pick the branch and the cast applied to
     * owner.
     */
    public final int kind;
    public final Object owner;
    public final AlertDialog dialog;

    public KeyCaptureListener(Object owner, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (kind) {
            case 0: {
                GamepadHandler buttonMapper = (ButtonMapper) this.owner;
                AlertDialog captureDialog = this.dialog;
                // Only ACTION_UP is acted on, so a button counts once when it is released rather
                // than on each down event.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // Reverse lookup takes the first binding whose key code equals the event's; if
                    // two buttons share a code, iteration order decides, and if none matches,
                    // entry is null and the key is consumed with no change.
                    Iterator<Map.Entry<GamepadButton, Integer>> bindingIt = InputDeviceRegistry.currentDevice.bindings.entrySet().iterator();
                    Map.Entry<GamepadButton, Integer> entry;
                    while (true) {
                        if (!bindingIt.hasNext()) {
                            entry = null;
                            break;
                        }
                        entry = bindingIt.next();
                        Integer value = entry.getValue();
                        if (value != null && value.intValue() == keyEvent.getKeyCode()) {
                            break;
                        }
                    }
                    if (entry != null) {
                        GamepadButton released = entry.getKey();
                        if (released != null) {
                            GamepadControlButton control = buttonMapper.selected;
                            if (control != null) {
                                List<GamepadButton> inputs = control.getInputs();
                                // Each button released while the dialog is open is added once, so
                                // several buttons make one combination.
                                if (inputs != null && !inputs.contains(released)) {
                                    inputs.add(released);
                                    GamepadControlButton labelled = buttonMapper.selected;
                                    if (labelled != null) {
                                        List<GamepadButton> combination = labelled.getInputs();
                                        // The label joins each symbol with " + " and leaves the
                                        // separator off after the last one; symbols x, y and z
                                        // give "x + y + z".
                                        StringBuilder label = new StringBuilder();
                                        Iterator<GamepadButton> buttonIt = combination.iterator();
                                        int index = 0;
                                        while (buttonIt.hasNext()) {
                                            GamepadButton button = buttonIt.next();
                                            int nextIndex = index + 1;
                                            // Throws Kotlin's index-overflow error if the counter
                                            // wraps negative past Integer.MAX_VALUE.
                                            if (index < 0) {
                                                CollectionsKt.throwIndexOverflow();
                                                throw null;
                                            }
                                            label.append(button.symbol);
                                            if (index != combination.size() - 1) {
                                                label.append(" + ");
                                            }
                                            index = nextIndex;
                                        }
                                        String text = label.toString();
                                        labelled.setText(text);
                                    }
                                    GamepadControlButton captured = buttonMapper.selected;
                                    List<GamepadButton> capturedInputs;
                                    if (captured != null) {
                                        capturedInputs = captured.getInputs();
                                    } else {
                                        capturedInputs = null;
                                    }
                                    // The same label is built again for the dialog message,
                                    // replacing the text set when the dialog opened.
                                    StringBuilder message = new StringBuilder();
                                    Iterator<GamepadButton> capturedIt = capturedInputs.iterator();
                                    int position = 0;
                                    while (capturedIt.hasNext()) {
                                        GamepadButton button = capturedIt.next();
                                        int nextPosition = position + 1;
                                        if (position < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        message.append(button.symbol);
                                        if (position != capturedInputs.size() - 1) {
                                            message.append(" + ");
                                        }
                                        position = nextPosition;
                                    }
                                    String messageText = message.toString();
                                    captureDialog.setMessage(messageText);
                                    // The control joins the layout only when its first input is
                                    // added, so later inputs do not add it a second time.
                                    if (inputs.size() == 1) buttonMapper.host.buttonsLayout.addView(buttonMapper.selected);
                                    // Each newly added input schedules another BackgroundTask for
                                    // the capture dialog 1000 ms later.
                                    buttonMapper.handler.postDelayed(new BackgroundTask(captureDialog, 0), 1000L);
                                    return true;
                                }
                            }
                            // Reached when the button is already in the combination or there is no
                            // input list; the key is still consumed.
                            return true;
                        }
                    }
                    return true;
                }
                // Every path returns true, so each key event reaching this dialog, up or down, is
                // consumed by this listener.
                return true;
            }
            default: {
                ControllerMapperFragment controllerMapperFragment = (ControllerMapperFragment) this.owner;
                Dialog dialog = this.dialog;
                // Acts on the first event that is not ACTION_UP, normally the press, so the device
                // is chosen on key down.
                if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    InputDeviceRegistry registry = InputDeviceRegistry.instance;
                    InputDevice device = keyEvent.getDevice();
                    // The event's device becomes current, and currentDevice is read right after to
                    // get its InputMap.
                    registry.selectDevice(device);
                    InputMap inputMap = InputDeviceRegistry.currentDevice;
                    controllerMapperFragment.controllerName = inputMap.name;
                    // toMutableMap copies the bindings, so clearing them below changes the
                    // fragment's map but not the registry's.
                    controllerMapperFragment.buttonMap = (LinkedHashMap) MapsKt.toMutableMap(inputMap.bindings);
                    LinkedHashMap buttonMap = controllerMapperFragment.buttonMap;
                    // Every value in the copied map is passed through
                    // ClearMappingFunction.defaultInstance before any button is configured.
                    buttonMap.replaceAll(ClearMappingFunction.defaultInstance);
                    dialog.dismiss();
                    // configureButton(0) runs only after the fragment holds the selected device's
                    // name and its cleared map.
                    controllerMapperFragment.configureButton(0);
                }
                return true;
            }
        }
    }
}
