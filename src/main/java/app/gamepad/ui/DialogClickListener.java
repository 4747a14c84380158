/*
 * Routes a dialog click to one of six actions chosen by the type given to the constructor, casting
 * owner to the class that type expects, so a mismatched owner throws ClassCastException. Type 0
 * opens a speed or offset slider for the selected gamepad control. Type 1 clears the saved and
 * entered login details, type 2 closes the splash task, and type 3 resets the mapper's layout.
 * Type 4 forwards to a profile row, and any other value starts key capture for a controller
 * button. Several cases read `which` as a row index, so they rely on the row order that
 * DialogShowListener builds for the same dialog.
 */
package app.gamepad.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.SeekBar;

import app.DeviceUtils;
import app.appmenu.ControllerMapperFragment;
import app.appmenu.KeyListener;
import app.appmenu.ProfileViewHolder;
import app.cloud.CloudApp;
import app.install.GamepadButton;
import app.mapper.dialog.MapperClickListener;
import app.mivorix.AppUtilsKt;
import app.mivorix.GamepadControlButton;
import com.lorvirio.mivorix.views.LoginActivity;
import com.lorvirio.mivorix.views.MapperActivity;
import com.lorvirio.mivorix.views.SplashActivity;
import databinding.LoginBinding;
import models.map.AppMap;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.serialization.json.Json;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * Object whose state the chosen case reads and changes; its runtime class must match type or
     * the cast in onClick throws.
     */
    public final Object owner;

    public DialogClickListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                GamepadHandler handler = (GamepadHandler) this.owner;
                // Throws if owner is null, before any dialog is built.
                Intrinsics.checkNotNullParameter(handler, "this$0");
                // Whenever the list has rows, row 0 is "Velocidad" because DialogShowListener kind
                // 0 adds it first; row 1 exists only for FREE mode.
                if (which == 0) {
                    // With no selected control the tap does nothing.
                    GamepadControlButton control = handler.selected;
                    if (control != null) {

                        int speed = control.getSpeed();
                        AlertDialog.Builder builder = new AlertDialog.Builder(handler.host.root.getContext());
                        // the shown speed is inverted: a lower stored speed means a higher displayed value
                        int shownSpeed = 100 - speed + 20;
                        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef<>();

                        builder.setTitle("Selecciona una velocidad");
                        builder.setMessage("Velocidad: " + shownSpeed + " ");
                        SeekBar seekBar = new SeekBar(handler.host.root.getContext());
                        // Eight steps of 10 cover displayed speeds 20 to 100, so a stored speed of
                        // 60 shows as 60 and puts the thumb at (60 - 20) / 10 = 4. Integer
                        // division snaps off-grid values down: stored 65 shows as 55 and sits at
                        // 3.
                        seekBar.setMax(8);
                        seekBar.setProgress((shownSpeed - 20) / 10);
                        // The progress is set before the listener is attached, so opening the
                        // dialog does not write the speed back; only moving the slider does.
                        seekBar.setOnSeekBarChangeListener(new SpeedSeekListener(handler, dialogHolder));
                        builder.setView(seekBar);
                        builder.setCancelable(false);
                        // With a null handler the button only closes the dialog, and
                        // setCancelable(false) blocks back and outside taps, so this button is the
                        // only way out; the speed is already stored while dragging.
                        builder.setNeutralButton("Aceptar", null);
                        // The dialog goes into the shared holder before show(), so the seek
                        // listener can update its message from the first move.
                        dialogHolder.element = builder.create();
                        ((AlertDialog) dialogHolder.element).show();
                    }
                } else if (which == 1) {
                    GamepadControlButton control = handler.selected;
                    if (control != null) {
                        int step = control.getStep();
                        AlertDialog.Builder builder = new AlertDialog.Builder(handler.host.root.getContext());
                        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef<>();

                        builder.setTitle("Selecciona un desplazamiento");
                        builder.setMessage("Desplazamiento: " + step);
                        SeekBar seekBar = new SeekBar(handler.host.root.getContext());
                        seekBar.setMax(8);
                        // Offsets run from 10 to 50 in steps of 5, so a step of 30 puts the thumb
                        // at (30 - 10) / 5 = 4.
                        seekBar.setProgress((step - 10) / 5);
                        seekBar.setOnSeekBarChangeListener(new StepSeekListener(handler, dialogHolder));
                        builder.setView(seekBar);
                        builder.setCancelable(false);
                        builder.setNeutralButton("Aceptar", null);
                        dialogHolder.element = builder.create();
                        ((AlertDialog) dialogHolder.element).show();
                    }
                }
                return;
            case 1:
                LoginActivity loginActivity = (LoginActivity) this.owner;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Dismisses first, then wipes the stored user name, password and remember flag,
                // and mirrors the same empty state in the form fields.
                dialog.dismiss();
                AppUtilsKt.setGamePadUser(loginActivity, "");
                AppUtilsKt.setGamePadPass(loginActivity, "");
                AppUtilsKt.setRememberCheck(loginActivity, false);
                LoginBinding userBinding = loginActivity.binding;
                // Each access rechecks binding; if it was never set, the case stops with an
                // uninitialized-property exception after the stored credentials have already been
                // cleared.
                if (userBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                userBinding.userText.setText("");
                LoginBinding passBinding = loginActivity.binding;
                if (passBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                passBinding.passText.setText("");
                LoginBinding rememberBinding = loginActivity.binding;
                if (rememberBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                rememberBinding.rememberCheck.setChecked(false);
                LoginBinding focusBinding = loginActivity.binding;
                if (focusBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The user field takes focus before the keyboard is shown, so typed text lands
                // there.
                focusBinding.userText.requestFocus();
                LoginBinding keyboardBinding = loginActivity.binding;
                if (keyboardBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                EditText editText = keyboardBinding.userText;
                DeviceUtils.showKeyboard(loginActivity, editText);
                return;
            case 2:
                SplashActivity splashActivity = (SplashActivity) this.owner;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // Closes this activity and those below it in the task with the same affinity,
                // whatever button was pressed.
                splashActivity.finishAffinity();
                return;
            case 3:
                MapperClickListener mapperListener = (MapperClickListener) this.owner;
                Intrinsics.checkNotNullParameter(mapperListener, "this$0");
                // Row 0 reloads the current map, row 1 removes the buttons, and row 2 loads the
                // app's predefined map. Row 2 appears only when DialogShowListener kind 2 finds a
                // non-empty default map, and any other index does nothing.
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            MapperActivity activity = mapperListener.activity;
                            activity.hasUnsavedChanges = true;
                            activity.currentMapIndex = 0;
                            // The cast throws ClassCastException if getApp() returns another kind
                            // of app.
                            String json = ((CloudApp) activity.getApp()).defaultMapText;
                            Intrinsics.checkNotNullParameter(json, "json");
                            // Malformed JSON makes decodeFromString throw, leaving
                            // hasUnsavedChanges true and the index at 0 while the old map stays
                            // set.
                            AppMap appMap = (AppMap) Json.Default.decodeFromString(AppMap.Serializer.INSTANCE, json);
                            Intrinsics.checkNotNullParameter(appMap, "<set-?>");
                            activity.setAppMap(appMap);
                            mapperListener.activity.loadMapButtons();
                        }
                    } else {
                        MapperActivity activity = mapperListener.activity;
                        activity.hasUnsavedChanges = true;
                        activity.currentMapIndex = 0;
                        // Only the views are removed; the in-memory AppMap is left as it was, and
                        // the unsaved flag records the difference.
                        activity.getBinding().buttonsLayout.removeAllViews();
                    }
                } else {
                    MapperActivity activity = mapperListener.activity;
                    // Reloading discards edits, so the flag is cleared and profile 0 becomes
                    // current; an empty profile list makes get(0) throw, and the name is shown
                    // even if loadMapping then fails.
                    activity.hasUnsavedChanges = false;
                    activity.currentMapIndex = 0;
                    activity.getBinding().actualProfile.setText("Perfil: " + mapperListener.activity.getAppMap().profiles.get(mapperListener.activity.currentMapIndex).name);
                    // Buttons are rebuilt only when loadMapping reports success.
                    if (AppUtilsKt.loadMapping(activity.getAppMap())) {
                        activity.loadMapButtons();
                    }
                }
                return;
            case 4:
                ProfileViewHolder viewHolder = (ProfileViewHolder) this.owner;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                // `which` is passed on unchanged; the view holder decides what each row means.
                viewHolder.onOptionSelected(which);
                return;
            default:
                ControllerMapperFragment fragment = (ControllerMapperFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
                // Keys come out in the LinkedHashMap's insertion order, the same order
                // DialogShowListener's default case lists them in, so `which` selects the matching
                // GamepadButton; an index past the end throws.
                fragment.selectedButton = CollectionsKt.toList(fragment.buttonMap.keySet()).get(which);
                AlertDialog keyDialog = new AlertDialog.Builder(fragment.context).create();
                StringBuilder buttonLabel = new StringBuilder("Configurando boton ");
                GamepadButton labelButton = fragment.selectedButton;
                String suffix = "";
                // The title reads label(symbol), plus '*' for a directional button, for example
                // "Configurando boton Up(U)*"; a null part prints as "null".
                String label = labelButton != null ? labelButton.label : null;
                StringBuilder withLabel = buttonLabel.append(label).append('(');
                GamepadButton symbolButton = fragment.selectedButton;
                StringBuilder withSymbol = withLabel.append(symbolButton != null ? symbolButton.symbol : null).append(')');
                GamepadButton suffixButton = fragment.selectedButton;
                if (suffixButton != null && suffixButton.directional) {
                    suffix = "*";
                }
                keyDialog.setTitle(withSymbol.append(suffix).toString());
                keyDialog.setMessage("Presiona cualquier boton del mando " + fragment.controllerName + "...");
                keyDialog.show();
                // Key presses delivered to this dialog are handed to KeyListener variant 1
                // together with the fragment, whose selectedButton was set above.
                keyDialog.setOnKeyListener(new KeyListener(fragment, 1));
                return;
        }
    }
}
