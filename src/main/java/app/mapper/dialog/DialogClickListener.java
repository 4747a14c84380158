/*
 * Handles the buttons and rows of the options dialogs, with `kind` choosing which dialog the click
 * came from. On the top options menu, row 0 opens the key-mapping list and row 1 opens a speed
 * slider. Both submenus close through an Aceptar button that calls back into this class with
 * another kind, and that is where the map gets saved. Rows and key captures only change the
 * in-memory app map.
 */
package app.mapper.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;

import app.gamepad.ui.DialogShowListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 is a row of the top options menu, 1 is Aceptar on the key-mapping list, and any other
     * value is Aceptar on the speed dialog.
     */
    public final int kind;
    public final OptionsButtonListener owner;

    public DialogClickListener(OptionsButtonListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Dialog optionsAlert;
        Dialog speedAlert;
        switch (this.kind) {
            case 0:
                OptionsButtonListener optionsButtonListener = this.owner;
                Intrinsics.checkNotNullParameter(optionsButtonListener, "this$0");
                if (which != 0) {
                    if (which == 1) {
                        int currentDelay = optionsButtonListener.mapper.getAppMap().virtualMouseSpeed;
                        AlertDialog.Builder builder = new AlertDialog.Builder(optionsButtonListener.mapper.getBinding().root.getContext());
                        // Shown speed is 120 minus the stored delay, in steps of 10 from 20
                        int speed = 100 - currentDelay + 20;
                        // Starts empty and is filled only after create(), so the seek bar listener
                        // skips its message update until then.
                        Ref.ObjectRef dialogHolder = new Ref.ObjectRef<>();
                        builder.setTitle("Selecciona una velocidad");
                        builder.setMessage("Velocidad: " + speed + ' ');
                        SeekBar seekBar = new SeekBar(optionsButtonListener.mapper.getBinding().root.getContext());
                        seekBar.setMax(8);
                        // Maps the speed onto 0 to 8 with setMax(8), which covers speeds 20 to
                        // 100; a stored delay of 60 gives speed 60 and progress 4.
                        seekBar.setProgress((speed - 20) / 10);
                        seekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(optionsButtonListener, dialogHolder));
                        builder.setView(seekBar);
                        // Back and outside taps do not dismiss it, so the dialog closes through
                        // Aceptar, which saves the map.
                        builder.setCancelable(false);
                        builder.setNeutralButton("Aceptar", new DialogClickListener(optionsButtonListener, 2));
                        speedAlert = builder.create();
                        dialogHolder.element = speedAlert;
                        speedAlert.show();
                        return;
                    }
                    // Any other row index does nothing.
                    return;
                }
                ArrayAdapter adapter = new ArrayAdapter(optionsButtonListener.mapper.getBinding().root.getContext(), android.R.layout.select_dialog_item);
                Ref.ObjectRef optionsDialog = new Ref.ObjectRef<>();
                AlertDialog.Builder optionsBuilder = new AlertDialog.Builder(optionsButtonListener.mapper.getBinding().root.getContext());
                optionsBuilder.setTitle("Selecciona el una opción...");
                optionsBuilder.setAdapter(adapter, new AdapterItemClickListener(optionsButtonListener, adapter, optionsDialog));
                optionsBuilder.setNegativeButton("Aceptar", new DialogClickListener(optionsButtonListener, 1));
                optionsAlert = optionsBuilder.create();
                // Set before show() so AdapterItemClickListener and KeyCaptureListener can reach
                // this dialog to reopen it after a key is captured.
                optionsDialog.element = optionsAlert;
                // The adapter is created empty here and handed to the show listener along with the
                // owner.
                optionsAlert.setOnShowListener(new DialogShowListener(adapter, optionsButtonListener, 1));
                optionsAlert.show();
                return;
            case 1:
                OptionsButtonListener optionsCloseOwner = this.owner;
                Intrinsics.checkNotNullParameter(optionsCloseOwner, "this$0");
                // Saves once the list closes, keeping all key codes captured while it was open.
                optionsCloseOwner.mapper.saveMap();
                return;
            default:
                OptionsButtonListener speedCloseOwner = this.owner;
                Intrinsics.checkNotNullParameter(speedCloseOwner, "this$0");
                speedCloseOwner.mapper.saveMap();
                return;
        }
    }
}
