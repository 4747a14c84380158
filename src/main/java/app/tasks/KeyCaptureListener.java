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
                AlertDialog alertDialog = this.dialog;
                // KeyEvent action 0 is ACTION_DOWN and 1 is ACTION_UP, so this acts only on key
                // release. Down events are still consumed, so the dialog never handles them
                // itself.
                if (keyEvent.getAction() != 0 && keyEvent.getAction() == 1) {
                    if (keyEvent.getKeyCode() != 108) {
                        keyEvent.getKeyCode();
                    }
                    InputDeviceRegistry inputDeviceRegistry = InputDeviceRegistry.instance;
                    // Reverse lookup of the released key code in the current device's bindings. If
                    // several buttons share a code, the first entry in iteration order wins.
                    Iterator<Map.Entry<GamepadButton, Integer>> valIt = InputDeviceRegistry.currentDevice.bindings.entrySet().iterator();
                    Map.Entry<GamepadButton, Integer> entry;
                    while (true) {
                        if (!valIt.hasNext()) {
                            entry = null;
                            break;
                        }
                        entry = valIt.next();
                        Integer value = entry.getValue();
                        if (value != null && value.intValue() == keyEvent.getKeyCode()) {
                            break;
                        }
                    }
                    // A key with no binding is consumed and ignored, and the capture dialog stays
                    // open.
                    if (entry != null) {
                        GamepadButton gamepadButton = entry.getKey();
                        if (gamepadButton != null) {
                            GamepadControlButton gamepadControlButton = buttonMapper.state;
                            if (gamepadControlButton != null) {
                                List<GamepadButton> inputs = gamepadControlButton.getInputs();
                                // Each button released while the dialog is open is added once, so
                                // several buttons make one combination.
                                if (inputs != null && !inputs.contains(gamepadButton)) {
                                    inputs.add(gamepadButton);
                                    GamepadControlButton gamepadControlButton2 = buttonMapper.state;
                                    if (gamepadControlButton2 != null) {
                                        List<GamepadButton> inputs2 = gamepadControlButton2.getInputs();
                                        // Joins the button symbols with " + ". For example,
                                        // symbols A and B give "A + B", and a single A gives just
                                        // "A".
                                        StringBuilder sb = new StringBuilder();
                                        Iterator<GamepadButton> it = inputs2.iterator();
                                        int i = 0;
                                        while (it.hasNext()) {
                                            GamepadButton next = it.next();
                                            int i2 = i + 1;
                                            if (i < 0) {
                                                CollectionsKt.throwIndexOverflow();
                                                throw null;
                                            }
                                            sb.append(next.symbol);
                                            if (i != inputs2.size() - 1) {
                                                sb.append(" + ");
                                            }
                                            i = i2;
                                        }
                                        String sb2 = sb.toString();
                                        gamepadControlButton2.setText(sb2);
                                    }
                                    GamepadControlButton gamepadControlButton3 = buttonMapper.state;
                                    List<GamepadButton> inputs3;
                                    if (gamepadControlButton3 != null) {
                                        inputs3 = gamepadControlButton3.getInputs();
                                    } else {
                                        inputs3 = null;
                                    }
                                    // Builds the same label again as the dialog message, replacing
                                    // the initial "NINGUNO".
                                    StringBuilder sb3 = new StringBuilder();
                                    Iterator<GamepadButton> it2 = inputs3.iterator();
                                    int i3 = 0;
                                    while (it2.hasNext()) {
                                        GamepadButton next2 = it2.next();
                                        int i4 = i3 + 1;
                                        if (i3 < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        sb3.append(next2.symbol);
                                        if (i3 != inputs3.size() - 1) {
                                            sb3.append(" + ");
                                        }
                                        i3 = i4;
                                    }
                                    String sb4 = sb3.toString();
                                    alertDialog.setMessage(sb4);
                                    // The control joins the container only after a button has been
                                    // captured, so cancelling the capture dialog earlier leaves no
                                    // view behind.
                                    if (inputs.size() == 1) buttonMapper.host.buttonsLayout.addView(buttonMapper.state);
                                    // Hands the dialog to BackgroundTask, which runs on the
                                    // mapper's handler 1000 ms later.
                                    buttonMapper.handler.postDelayed(new BackgroundTask(alertDialog, 0), 1000L);
                                    return true;
                                }
                            }
                            return true;
                        }
                    }
                    return true;
                }
                return true;
            }
            default: {
                ControllerMapperFragment controllerMapperFragment = (ControllerMapperFragment) this.owner;
                Dialog dialog = this.dialog;
                int i = ControllerMapperFragment.TYPE_NONE;
                // Acts on every non-release event, unlike kind 0, so the first key press picks the
                // device.
                if (keyEvent.getAction() != 1) {
                    InputDeviceRegistry inputDeviceRegistry = InputDeviceRegistry.instance;
                    InputDevice device = keyEvent.getDevice();
                    inputDeviceRegistry.isDeviceConfigured(device);
                    InputMap inputMap = InputDeviceRegistry.currentDevice;
                    controllerMapperFragment.controllerName = inputMap.name;
                    // Works on a copy of the device bindings, so edits in the fragment touch the
                    // registry only when they are saved explicitly.
                    controllerMapperFragment.buttonMap = (LinkedHashMap) MapsKt.toMutableMap(inputMap.bindings);
                    LinkedHashMap linkedHashMap = controllerMapperFragment.buttonMap;
                    // Every value in the copied map is passed through
                    // ClearMappingFunction.alternateInstance before any button is configured.
                    linkedHashMap.replaceAll(ClearMappingFunction.alternateInstance);
                    dialog.dismiss();
                    // The device dialog is dismissed first, then configuration starts at button
                    // index 0.
                    controllerMapperFragment.configureButton(0);
                }
                return true;
            }
        }
    }
}
