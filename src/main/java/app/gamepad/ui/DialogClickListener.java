package app.gamepad.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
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

/**
 * Click listener shared by several dialogs. `type` selects the branch and fixes the runtime class
 * `owner` must have: 0 GamepadHandler, 1 LoginActivity, 2 SplashActivity, 3 MapperClickListener, 4
 * ProfileViewHolder, any other value ControllerMapperFragment. A mismatched owner fails at the
 * cast.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object owner;

    public DialogClickListener(Object obj, int i) {
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                GamepadHandler handler = (GamepadHandler) this.owner;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                // `which` is the list position filled in by DialogShowListener kind 0. "Velocidad"
                // is always first when present, and "Desplazamiento" is second and is listed only
                // for FREE mode.
                if (which == 0) {
                    GamepadControlButton gamepadControlButton = handler.state;
                    if (gamepadControlButton != null) {

                        int speed = gamepadControlButton.getSpeed();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(handler.host.root.getContext());
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(handler.host.root.getContext());
                        // the shown speed is inverted: a lower stored speed means a higher displayed value
                        int msg = 100 - speed + 20;
                        final Ref.ObjectRef dialog2 = new Ref.ObjectRef<>();

                        alertDialog.setTitle("Selecciona una velocidad");
                        alertDialog.setMessage("Velocidad: " + msg + " ");
                        SeekBar seekBar = new SeekBar(handler.host.root.getContext());
                        seekBar.setMax(8);
                        // Maps the shown value 20..100 onto progress 0..8, with integer division.
                        // Stored speed 65 gives shown 55 and progress 3.
                        seekBar.setProgress((msg - 20) / 10);
                        // The listener is attached after setProgress so the initial position is
                        // not written back. Otherwise speed 65 would be rounded to 70.
                        seekBar.setOnSeekBarChangeListener(new SpeedSeekListener(handler, dialog2));
                        alertDialog.setView(seekBar);
                        // With cancel disabled, only the button closes the dialog. Changes are
                        // already saved while dragging, so the button needs no handler.
                        alertDialog.setCancelable(false);
                        alertDialog.setNeutralButton("Aceptar", null);
                        // The holder is filled only after create(), so the seek listener skips its
                        // message update until then.
                        dialog2.element = alertDialog.create();
                        ((AlertDialog) dialog2.element).show();
                    }
                } else if (which == 1) {
                    GamepadControlButton gamepadsBtn = handler.state;
                    if (gamepadsBtn != null) {
                        int step = gamepadsBtn.getStep();
                        final AlertDialog.Builder builder2 = new AlertDialog.Builder(handler.host.root.getContext());
                        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(handler.host.root.getContext());
                        final Ref.ObjectRef dialog3 = new Ref.ObjectRef<>();

                        alertDialog2.setTitle("Selecciona un desplazamiento");
                        alertDialog2.setMessage("Desplazamiento: " + step);
                        SeekBar seekBar2 = new SeekBar(handler.host.root.getContext());
                        seekBar2.setMax(8);
                        // Step 10..50 maps onto progress 0..8. Step 30 gives progress 4, and step
                        // 32 also gives 4.
                        seekBar2.setProgress((step - 10) / 5);
                        seekBar2.setOnSeekBarChangeListener(new StepSeekListener(handler, dialog3));
                        alertDialog2.setView(seekBar2);
                        alertDialog2.setCancelable(false);
                        alertDialog2.setNeutralButton("Aceptar", null);
                        dialog3.element = alertDialog2.create();
                        ((AlertDialog) dialog3.element).show();
                    }
                }
                return;
            case 1:
                LoginActivity loginActivity = (LoginActivity) this.owner;
                int loginState = LoginActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Stored credentials and the remember flag are cleared first, then the visible
                // fields. Focus and the keyboard return to the user field.
                dialog.dismiss();
                AppUtilsKt.setGamePadUser(loginActivity, "");
                AppUtilsKt.setGamePadPass(loginActivity, "");
                AppUtilsKt.setRememberCheck(loginActivity, false);
                LoginBinding loginBinding = loginActivity.binding;
                if (loginBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((EditText) loginBinding.userText).setText("");
                LoginBinding loginBinding2 = loginActivity.binding;
                if (loginBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((EditText) loginBinding2.passText).setText("");
                LoginBinding loginBinding3 = loginActivity.binding;
                if (loginBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((CheckBox) loginBinding3.rememberCheck).setChecked(false);
                LoginBinding loginBinding4 = loginActivity.binding;
                if (loginBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((EditText) loginBinding4.userText).requestFocus();
                LoginBinding loginBinding5 = loginActivity.binding;
                if (loginBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                EditText editText = (EditText) loginBinding5.userText;
                DeviceUtils.showKeyboard(loginActivity, editText);
                return;
            case 2:
                SplashActivity splashActivity = (SplashActivity) this.owner;
                int splashState = SplashActivity.FIRST_STATE;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // Closes this activity and the ones below it in the task that share its affinity.
                splashActivity.finishAffinity();
                return;
            case 3:
                MapperClickListener mapperListener = (MapperClickListener) this.owner;
                Intrinsics.checkNotNullParameter(mapperListener, "this$0");
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            MapperActivity mapperActivity = mapperListener.activity;
                            mapperActivity.hasUnsavedChanges = true;
                            // The index is reset before it is used, because the title and later
                            // loads read the profile at `currentMapIndex`.
                            mapperActivity.currentMapIndex = 0;
                            String json = ((CloudApp) mapperActivity.getApp()).defaultMapText;
                            Intrinsics.checkNotNullParameter(json, "json");
                            // Replaces the whole map with the parsed default and then rebuilds the
                            // buttons from it.
                            AppMap appMap = (AppMap) Json.Default.decodeFromString(AppMap.Serializer.INSTANCE, json);
                            Intrinsics.checkNotNullParameter(appMap, "<set-?>");
                            mapperActivity.setAppMap(appMap);
                            mapperListener.activity.loadMapButtons();
                        }
                    } else {
                        MapperActivity mapperActivity2 = mapperListener.activity;
                        mapperActivity2.hasUnsavedChanges = true;
                        mapperActivity2.currentMapIndex = 0;
                        // Only the views are removed. `appMap` stays as it was, and the screen is
                        // marked as having unsaved changes.
                        mapperActivity2.getBinding().buttonsLayout.removeAllViews();
                    }
                } else {
                    MapperActivity mapperActivity3 = mapperListener.activity;
                    mapperActivity3.hasUnsavedChanges = false;
                    mapperActivity3.currentMapIndex = 0;
                    // Requires at least one profile, since index 0 is read here.
                    mapperActivity3.getBinding().actualProfile.setText("Perfil: " + mapperListener.activity.getAppMap().profiles.get(mapperListener.activity.currentMapIndex).name);
                    MapperActivity mapperActivity4 = mapperListener.activity;
                    // Buttons are rebuilt only when loadMapping reports true.
                    if (AppUtilsKt.loadMapping(mapperActivity4.getAppMap())) {
                        mapperActivity4.loadMapButtons();
                    }
                }
                return;
            case 4:
                ProfileViewHolder viewHolder = (ProfileViewHolder) this.owner;
                int holderType = ProfileViewHolder.TYPE_DEFAULT;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                viewHolder.onPositionChanged(which);
                return;
            default:
                ControllerMapperFragment fragment = (ControllerMapperFragment) this.owner;
                int fragmentType = ControllerMapperFragment.TYPE_NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
                // `which` indexes the keys in `buttonMap` iteration order. This matches the list
                // built from the same LinkedHashMap on show, as long as the map is not changed in
                // between.
                fragment.selectedButton = (GamepadButton) CollectionsKt.toList(fragment.buttonMap.keySet()).get(which);
                AlertDialog alertDialog3 = new AlertDialog.Builder(fragment.context).create();
                StringBuilder buttonLabel = new StringBuilder("Configurando boton ");
                GamepadButton gamepadButton = fragment.selectedButton;
                String suffix = "";
                String label = gamepadButton != null ? gamepadButton.label : null;
                // The title reads like "Configurando boton A(X)", with "*" appended for
                // directional buttons.
                StringBuilder withLabel = buttonLabel.append((Object) label).append('(');
                GamepadButton gamepadButton2 = fragment.selectedButton;
                StringBuilder withSymbol = withLabel.append((Object) (gamepadButton2 != null ? gamepadButton2.symbol : null)).append(')');
                GamepadButton gamepadButton3 = fragment.selectedButton;
                if (gamepadButton3 != null && gamepadButton3.directional) {
                    suffix = "*";
                }
                alertDialog3.setTitle(withSymbol.append(suffix).toString());
                alertDialog3.setMessage("Presiona cualquier boton del mando " + fragment.controllerName + "...");
                alertDialog3.show();
                // The key listener is attached after show() and captures the next controller key
                // for the selected button.
                alertDialog3.setOnKeyListener(new KeyListener(fragment, 1));
                return;
        }
    }
}
