/*
 * Gamepad handler that opens a chooser dialog as soon as it is constructed, offering a key, the
 * D-pad, the left stick or the right stick to map. Each choice is handled by a
 * ButtonClickListener, which stores a new mapper in delegate. After that, every button, hat,
 * stick, key and motion override forwards to the mapper. Until then, input falls back to
 * GamepadHandler's own handling. Dismissing the dialog through its negative button or by
 * cancelling it calls the finish callback with false, and the chosen mapper handles completion
 * otherwise.
 */
package zenratec;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvirio.mivorix.R;

import databinding.DialogBinding;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.gamepad.ui.GamepadHandler;
import app.gamepad.ui.GamepadInputHandler;
import app.gamepad.ui.TypedGamepadHandler;

import androidx.viewbinding.ViewBindings;

public final class MapperAddDialog extends GamepadHandler {

    /**
     * Null until a chooser button is clicked; public and mutable because ButtonClickListener
     * assigns it.
     */
    public TypedGamepadHandler delegate;

    public MapperAddDialog(DialogBinding dialogBinding,
        Function1<? super Boolean, Unit> finishCallback) {
        super(dialogBinding, finishCallback);
        // Inflated with no parent so the dialog can own the view.
        View rootView = LayoutInflater.from(dialogBinding.root.getContext()).inflate(R.layout.mapper_add, null, false);

        // id is tracked beside each lookup so the exception can name the missing view.
        int id = R.id.add_dpad_button;
        Button addDpadButton = ViewBindings.findChildViewById(rootView, R.id.add_dpad_button);
        if (addDpadButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.add_jsl_button;
        Button addLeftStickButton = ViewBindings.findChildViewById(rootView, R.id.add_jsl_button);
        if (addLeftStickButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.add_jsr_button;
        Button addRightStickButton = ViewBindings.findChildViewById(rootView, R.id.add_jsr_button);
        if (addRightStickButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.add_key_button;
        Button addKeyButton = ViewBindings.findChildViewById(rootView, R.id.add_key_button);
        if (addKeyButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogBinding.root.getContext());
        // The layout's root must be a LinearLayout or this cast throws ClassCastException.
        builder.setView((LinearLayout) rootView);
        builder.setTitle("GamePad");
        builder.setMessage("Seleccione que desea agregar...");
        // Both dismissal routes share the finish callback, so the caller hears false either way.
        builder.setNegativeButton("Cancelar", new ClickCallback(finishCallback, 0));
        builder.setOnCancelListener(new CancelCallback(finishCallback, 0));
        AlertDialog dialog = builder.create();

        // Kinds 0 to 3 select key, D-pad, left stick and right stick; all four listeners share one
        // dialog, so any choice closes it.
        addKeyButton.setOnClickListener(new ButtonClickListener(dialog, this, dialogBinding, finishCallback, 0));
        addDpadButton.setOnClickListener(new ButtonClickListener(dialog, this, dialogBinding, finishCallback, 1));
        addLeftStickButton.setOnClickListener(new ButtonClickListener(dialog, this, dialogBinding, finishCallback, 2));
        addRightStickButton.setOnClickListener(new ButtonClickListener(dialog, this, dialogBinding, finishCallback, 3));
        // Shown from the constructor, so creating this handler opens UI immediately.
        dialog.show();
    }

    @Override
    public final boolean onButtonDown(int button) {
        TypedGamepadHandler delegate = this.delegate;
        // delegate is read once into a local so the null check and the call see the same value.
        return delegate != null ? delegate.onButtonDown(button) : super.onButtonDown(button);
    }

    @Override
    public final boolean onButtonUp(int button) {
        TypedGamepadHandler delegate = this.delegate;
        return delegate != null ? delegate.onButtonUp(button) : super.onButtonUp(button);
    }

    @Override
    public final boolean onHat(float dx, float dy) {
        TypedGamepadHandler delegate = this.delegate;
        return delegate != null ? delegate.onHat(dx, dy) : super.onHat(dx, dy);
    }

    @Override
    public final void processMotionEvent(MotionEvent event) {
        // A TypedGamepadHandler is held through its GamepadInputHandler supertype, since only
        // processMotionEvent is needed here.
        GamepadInputHandler delegate = this.delegate;
        if (delegate != null) {
            delegate.processMotionEvent(event);
        } else {
            super.processMotionEvent(event);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        TypedGamepadHandler delegate = this.delegate;
        // Without a delegate, the key code goes to this class's onButtonDown, which falls back to
        // the base handler; the KeyEvent itself is not passed on.
        return delegate != null ? delegate.onButtonDown(keyCode) : onButtonDown(keyCode);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        TypedGamepadHandler delegate = this.delegate;
        // Same routing as onKeyDown for releases.
        return delegate != null ? delegate.onButtonUp(keyCode) : onButtonUp(keyCode);
    }

    @Override
    public final boolean onLeftStick(float dx, float dy) {
        TypedGamepadHandler delegate = this.delegate;
        return delegate != null? delegate.onLeftStick(dx, dy) : super.onLeftStick(dx, dy);
    }

    @Override
    public final boolean onRightStick(float dx, float dy) {
        TypedGamepadHandler delegate = this.delegate;
        return delegate != null? delegate.onRightStick(dx, dy) : super.onRightStick(dx, dy);
    }

    @Override
    public final void release() {
    }
}
