/*
 * Prepares a dialog each time it is shown, choosing the work by kind. Kinds 0, 1 and 2 and the
 * default rebuild an ArrayAdapter's rows from current state, and kind 3 registers an input-device
 * listener. The adapters are cleared first on every show, so rows do not pile up when the same
 * dialog reappears, and labels reflect values changed since the last show. Click handlers such as
 * DialogClickListener types 0 and 3 and its default case read row positions back as indexes, so
 * the order of the add calls matters.
 */
package app.gamepad.ui;

import android.content.DialogInterface;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.widget.ArrayAdapter;

import app.appmenu.ControllerMapperFragment;
import app.appmenu.InputDeviceWatcher;
import app.cloud.CloudApp;
import app.cloud.CloudAppInfo;
import app.install.GamepadButton;
import app.mapper.dialog.MapperClickListener;
import app.mapper.dialog.OptionsButtonListener;
import app.mivorix.GamepadControlButton;
import inject.model.ClickMode;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    /**
     * Either the ArrayAdapter to fill or, for kind 3, the InputManager; its class must match kind
     * or the cast throws.
     */
    public final Object adapter;
    public final Object owner;

    public DialogShowListener(Object adapter, Object owner, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                final GamepadHandler gamepadHandler = (GamepadHandler) this.owner;
                final ArrayAdapter controlOptions = (ArrayAdapter) this.adapter;
                final ClickMode freeMode = ClickMode.FREE;
                Intrinsics.checkNotNullParameter(controlOptions, "$adapter");
                Intrinsics.checkNotNullParameter(gamepadHandler, "this$0");
                controlOptions.clear();
                GamepadControlButton repeatCheck = gamepadHandler.selected;
                // "Velocidad" appears for REPEAT, HOLD_REPEAT and FREE, and "Desplazamiento" only
                // for FREE, always after it. DialogClickListener type 0 depends on these
                // positions. A null `selected` leaves the list empty.
                if ((repeatCheck != null ? repeatCheck.getClickMode() : null) != ClickMode.REPEAT) {
                    GamepadControlButton holdRepeatCheck = gamepadHandler.selected;
                    if ((holdRepeatCheck != null ? holdRepeatCheck.getClickMode() : null) != ClickMode.HOLD_REPEAT) {
                        GamepadControlButton freeCheck = gamepadHandler.selected;
                        if ((freeCheck != null ? freeCheck.getClickMode() : null) == freeMode) {
                            controlOptions.add("Velocidad");
                        }
                    } else {
                        controlOptions.add("Velocidad");
                    }
                } else {
                    controlOptions.add("Velocidad");
                }
                GamepadControlButton stepCheck = gamepadHandler.selected;
                if ((stepCheck != null ? stepCheck.getClickMode() : null) != freeMode) {
                    return;
                }
                controlOptions.add("Desplazamiento");
                return;
            case 1:
                ArrayAdapter shortcutOptions = (ArrayAdapter) this.adapter;
                OptionsButtonListener optionsButtonListener = (OptionsButtonListener) this.owner;
                Intrinsics.checkNotNullParameter(shortcutOptions, "$adapter");
                Intrinsics.checkNotNullParameter(optionsButtonListener, "this$0");
                shortcutOptions.clear();
                // Each row pairs an action with the key code currently assigned to it, read fresh
                // from the mapper's AppMap.
                shortcutOptions.add("Cambiar perfil --- " + optionsButtonListener.mapper.getAppMap().changeProfileCode);
                shortcutOptions.add("Mostrar mouse --- " + optionsButtonListener.mapper.getAppMap().virtualMouseCode);
                shortcutOptions.add("Mostrar mapa --- " + optionsButtonListener.mapper.getAppMap().showViewsCode);
                shortcutOptions.add("Tomar captura --- " + optionsButtonListener.mapper.getAppMap().screenshotCode);
                return;
            case 2:
                ArrayAdapter resetOptions = (ArrayAdapter) this.adapter;
                MapperClickListener mapperClickListener = (MapperClickListener) this.owner;
                Intrinsics.checkNotNullParameter(resetOptions, "$adapter");
                Intrinsics.checkNotNullParameter(mapperClickListener, "this$0");
                resetOptions.clear();
                resetOptions.add("Reiniciar");
                resetOptions.add("Borrar todo");
                models.App info = mapperClickListener.activity.getApp();
                // instanceof is false for null, so a missing app hides the third row, and so does
                // an empty defaultMapText; row 2 of DialogClickListener type 3 is therefore
                // reachable only when there is map text to decode.
                if ((info instanceof CloudApp) && !Intrinsics.areEqual(((CloudApp) info).defaultMapText, "")) {
                    resetOptions.add("Mapa predefinido");
                    return;
                }
                return;
            case 3:
                InputManager inputManager = (InputManager) this.adapter;
                ControllerMapperFragment controllerMapperFragment = (ControllerMapperFragment) this.owner;
                Intrinsics.checkNotNullParameter(inputManager, "$inputManager");
                Intrinsics.checkNotNullParameter(controllerMapperFragment, "this$0");
                InputDeviceWatcher inputDeviceWatcher = controllerMapperFragment.deviceListener;
                if (inputDeviceWatcher != null) {
                    // new Handler() binds to the looper of the thread calling onShow, so device
                    // callbacks arrive on that thread; registration repeats on every show.
                    inputManager.registerInputDeviceListener(inputDeviceWatcher, new Handler());
                    return;
                } else {
                    // A deviceListener that was never assigned ends here with an
                    // uninitialized-property exception.
                    Intrinsics.throwUninitializedPropertyAccessException("deviceListener");
                    throw null;
                }
            default:
                ControllerMapperFragment listFragment = (ControllerMapperFragment) this.owner;
                ArrayAdapter arrayAdapter = (ArrayAdapter) this.adapter;
                Intrinsics.checkNotNullParameter(arrayAdapter, "$adapter");
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                arrayAdapter.clear();
                LinkedHashMap buttonMap = listFragment.buttonMap;
                // One row per map entry in insertion order, which DialogClickListener's default
                // case relies on when it turns `which` back into a button.
                ArrayList rows = new ArrayList(buttonMap.size());
                Iterator entries = buttonMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    StringBuilder row = new StringBuilder();
                    // Row format is label, symbol in parentheses, '*' for a directional button,
                    // then " --- " and the key code, for example "Up (U) * --- 19". A
                    // non-directional button leaves two spaces before the dashes.
                    row.append(((GamepadButton) entry.getKey()).label).append(" (").append(((GamepadButton) entry.getKey()).symbol).append(") ").append(new StringBuilder(((GamepadButton) entry.getKey()).directional ? "*" : "")).append(" --- ");
                    // unmapped buttons are listed with a placeholder
                    Object code = (Integer) entry.getValue();
                    if (code == null) {
                        code = "???";
                    }
                    rows.add(row.append(code).toString());
                }
                // Rows are added in one batch after the loop.
                arrayAdapter.addAll(rows);
                return;
        }
    }
}
