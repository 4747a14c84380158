/*
 * Key listener for two dialogs, chosen by kind. Kind 0 lets Back close an AlertDialog, and any
 * other kind captures one key press for the controller mapper's selected button. In the capture
 * path the key is bound only when it comes from the controller named in the fragment, and either
 * way the button picker is shown again afterwards.
 */
package app.appmenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.InputDevice;
import android.view.KeyEvent;

import app.DeviceUtils;

import java.util.Objects;

public final class KeyListener implements DialogInterface.OnKeyListener {

    public final Object target;
    public final int kind;


    public KeyListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
                // Back closes the dialog. Other keys pass through to it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ((AlertDialog) this.target).dismiss();
                    return true;
                }
                return false;
            default:
                ControllerMapperFragment controllerMapperFragment = (ControllerMapperFragment) this.target;

                // Releases are consumed so only the press binds a key.
                if (event.getAction() == KeyEvent.ACTION_UP)
                    return true;
                InputDevice device = event.getDevice();
                // Events with no device, or from another controller, fall to the message branch.
                if (device != null && Objects.equals(device.getName(), controllerMapperFragment.controllerName)) {
                    dialogInterface.dismiss();
                    // Clears this key from every other button before binding it, so one key maps
                    // to at most one button; e.g. key 96 on A pressed for B leaves A null and B on
                    // 96. In the reverse order the new binding would be nulled too.
                    controllerMapperFragment.buttonMap.replaceAll(new RemoveKeyMapping(keyCode));
                    controllerMapperFragment.buttonMap.put(controllerMapperFragment.selectedButton, keyCode);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("No pertenece al mando ");
                    stringBuilder.append(controllerMapperFragment.controllerName);
                    stringBuilder.append(", vuelva a inciar y utilice el correcto...");
                    DeviceUtils.showToast(controllerMapperFragment.context, stringBuilder.toString());
                    dialogInterface.dismiss();
                }
                controllerMapperFragment.showButtonPicker();
                return true;
        }
    }
}
