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

/**
 * Fills a dialog's list each time it is shown. `kind` selects the branch. For kind 3, `adapter`
 * holds an InputManager rather than an ArrayAdapter.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object adapter;
    public final Object owner;

    public DialogShowListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.adapter = obj;
        this.owner = obj2;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                final GamepadHandler gamepadHandler = (GamepadHandler) this.owner;
                final ArrayAdapter fileviewer = (ArrayAdapter) this.adapter;
                final ClickMode clickMode = ClickMode.FREE;
                Intrinsics.checkNotNullParameter(fileviewer, "$adapter");
                Intrinsics.checkNotNullParameter(gamepadHandler, "this$0");
                // The list is cleared first so that showing the dialog again does not duplicate
                // items.
                fileviewer.clear();
                GamepadControlButton gamepadsBtn = gamepadHandler.state;
                // "Velocidad" appears for REPEAT, HOLD_REPEAT and FREE, and "Desplazamiento" only
                // for FREE, always after it. DialogClickListener type 0 depends on these
                // positions. A null `state` leaves the list empty.
                if ((gamepadsBtn != null ? ((GamepadControlButton) gamepadsBtn).getTouch() : null) != ClickMode.REPEAT) {
                    GamepadControlButton gamepad = gamepadHandler.state;
                    if ((gamepad != null ? ((GamepadControlButton) gamepad).getTouch() : null) != ClickMode.HOLD_REPEAT) {
                        GamepadControlButton gamepad2 = gamepadHandler.state;
                        if ((gamepad2 != null ? ((GamepadControlButton) gamepad2).getTouch() : null) == clickMode) {
                            fileviewer.add("Velocidad");
                        }
                    } else {
                        fileviewer.add("Velocidad");
                    }
                } else {
                    fileviewer.add("Velocidad");
                }
                GamepadControlButton gamepad3 = gamepadHandler.state;
                if ((gamepad3 != null ? ((GamepadControlButton) gamepad3).getTouch() : null) != clickMode) {
                    return;
                }
                fileviewer.add("Desplazamiento");
                return;
            case 1:
                ArrayAdapter fileviewer2 = (ArrayAdapter) this.adapter;
                OptionsButtonListener optionsButtonListener = (OptionsButtonListener) this.owner;
                Intrinsics.checkNotNullParameter(fileviewer2, "$adapter");
                Intrinsics.checkNotNullParameter(optionsButtonListener, "this$0");
                fileviewer2.clear();
                // Each action is listed with the key code currently assigned to it in the map.
                fileviewer2.add("Cambiar perfil --- " + optionsButtonListener.mapper.getAppMap().changeProfileCode);
                fileviewer2.add("Mostrar mouse --- " + optionsButtonListener.mapper.getAppMap().virtualMouseCode);
                fileviewer2.add("Mostrar mapa --- " + optionsButtonListener.mapper.getAppMap().showViewsCode);
                fileviewer2.add("Tomar captura --- " + optionsButtonListener.mapper.getAppMap().screenshotCode);
                return;
            case 2:
                ArrayAdapter fileviewer3 = (ArrayAdapter) this.adapter;
                MapperClickListener mapperClickListener = (MapperClickListener) this.owner;
                Intrinsics.checkNotNullParameter(fileviewer3, "$adapter");
                Intrinsics.checkNotNullParameter(mapperClickListener, "this$0");
                fileviewer3.clear();
                fileviewer3.add("Reiniciar");
                fileviewer3.add("Borrar todo");
                models.App info = mapperClickListener.activity.getApp();
                // The third option appears only when a non-empty default map exists. Positions 0,
                // 1 and 2 must match DialogClickListener type 3.
                if ((info instanceof CloudApp) && !Intrinsics.areEqual(((CloudApp) info).defaultMapText, "")) {
                    fileviewer3.add("Mapa predefinido");
                    return;
                }
                return;
            case 3:
                InputManager inputManager = (InputManager) this.adapter;
                ControllerMapperFragment controllerMapperFragment = (ControllerMapperFragment) this.owner;
                int fragmentType = ControllerMapperFragment.TYPE_NONE;
                Intrinsics.checkNotNullParameter(inputManager, "$inputManager");
                Intrinsics.checkNotNullParameter(controllerMapperFragment, "this$0");
                InputDeviceWatcher inputDeviceWatcher = controllerMapperFragment.deviceListener;
                if (inputDeviceWatcher != null) {
                    // The watcher is registered when the dialog appears, on a Handler bound to the
                    // looper of the thread running onShow.
                    inputManager.registerInputDeviceListener(inputDeviceWatcher, new Handler());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("deviceListener");
                    throw null;
                }
            default:
                ControllerMapperFragment controllerMapperFragment2 = (ControllerMapperFragment) this.owner;
                ArrayAdapter arrayAdapter = (ArrayAdapter) this.adapter;
                int fragmentType2 = ControllerMapperFragment.TYPE_NONE;
                Intrinsics.checkNotNullParameter(arrayAdapter, "$adapter");
                Intrinsics.checkNotNullParameter(controllerMapperFragment2, "this$0");
                arrayAdapter.clear();
                // Rows follow the LinkedHashMap's insertion order, because click positions are
                // resolved against the same order. An example row is "A (X) * --- 96".
                LinkedHashMap linkedHashMap = controllerMapperFragment2.buttonMap;
                ArrayList arrayList = new ArrayList(linkedHashMap.size());
                Iterator it = linkedHashMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    StringBuilder sb = new StringBuilder();
                    sb.append(((GamepadButton) entry.getKey()).label).append(" (").append(((GamepadButton) entry.getKey()).symbol).append(") ").append(new StringBuilder(((GamepadButton) entry.getKey()).directional ? "*" : "")).append(" --- ");
                    // unmapped buttons are listed with a placeholder
                    Object num = (Integer) entry.getValue();
                    if (num == null) {
                        num = "???";
                    }
                    arrayList.add(sb.append(num).toString());
                }
                arrayAdapter.addAll(arrayList);
                return;
        }
    }
}
