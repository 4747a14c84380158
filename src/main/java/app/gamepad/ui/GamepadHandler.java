/*
 * Turns gamepad input into live movement and resizing of the selected on-screen control, but only
 * while that control reports getMoving(); otherwise each input callback returns false. D-pad
 * buttons, the hat and the left stick set a per-tick translation in moveX and moveY, and the right
 * stick sets a per-tick scale change in scaleX and scaleY. Releasing a d-pad button zeroes its
 * axis. Each handled event calls scheduleMove, which keeps a single 100 ms loop on the main looper
 * applying the current deltas until all four are zero. R1 instead opens the options dialog whose
 * rows DialogShowListener fills and DialogClickListener handles.
 */
package app.gamepad.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewPropertyAnimator;
import android.widget.ArrayAdapter;

import app.install.GamepadButton;
import app.mivorix.GamepadControlButton;
import app.mivorix.InputDeviceRegistry;
import databinding.DialogBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base handler that lets gamepad input move and resize the selected on-screen control
 * while that control is in moving mode.
 */
public abstract class GamepadHandler extends GamepadInputHandler {


    public final DialogBinding host;

    // Current state

    public boolean moveScheduled;
    /**
     * Translation in pixels applied per 100 ms tick; the 50 from a d-pad press moves the control
     * 500 px per second.
     */
    public float moveX;
    public float moveY;
    /**
     * Added to the view's scale factor each tick, so 0.1 grows a control at scale 1.0 to 1.5 after
     * five ticks; negative values shrink it.
     */
    public float scaleX;
    public float scaleY;
    /**
     * Control being edited; when it is null or not moving, every input callback returns false
     * without touching the deltas.
     */
    public GamepadControlButton selected;



    public final Function1<Boolean, Unit> callback;
    /**
     * Bound to the main looper, so scheduleMove's ticks run on the UI thread whichever thread
     * reports input.
     */
    public final Handler handler;

    /**
     * Create a new handler.
     *
     * @param host binding whose root view supplies the context and the main looper
     */
    public GamepadHandler(DialogBinding host, Function1<? super Boolean, Unit> resultCallback) {
        this.host = host;
        this.callback = (Function1<Boolean, Unit>) resultCallback;
        this.handler = new Handler(host.root.getContext().getMainLooper());
    }

    /**
     * Empty here; subclasses can override it.
     */
    public void release() {
    }

    @Override
    public boolean onButtonDown(int buttonIndex) {
        Log.i("GAMEPAD", "ButtonDown " + buttonIndex);

        boolean processed = false;
        if (selected != null && (selected).getMoving()) {
            // unmapped buttons fall back to the standard Android key codes
            boolean leftDown = true;
            // InputDeviceRegistry.currentDevice is dereferenced on every press while moving, so it
            // must be set before a control enters moving mode.
            Integer leftCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.DPAD_LEFT);
            if (buttonIndex != (leftCode != null ? leftCode.intValue() : KeyEvent.KEYCODE_DPAD_LEFT)) {
                boolean rightDown = true;
                Integer rightCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.DPAD_RIGHT);
                if (buttonIndex != (rightCode != null ? rightCode.intValue() : KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    rightDown = false;
                }
                leftDown = rightDown;
            }
            if (leftDown) {
                // Only the pressed axis changes, so holding right and then pressing up gives a
                // diagonal of (50, -50) per tick.
                moveX = buttonIndex == (leftCode != null ? leftCode.intValue() : KeyEvent.KEYCODE_DPAD_LEFT) ? -50f : 50f;
            } else {
                boolean upDown = true;
                Integer upCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.DPAD_UP);
                if (buttonIndex != (upCode != null ? upCode.intValue() : KeyEvent.KEYCODE_DPAD_UP)) {
                    Integer downCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.DPAD_DOWN);
                    if (buttonIndex != (downCode != null ? downCode.intValue() : KeyEvent.KEYCODE_DPAD_DOWN)) {
                        upDown = false;
                    }
                }

                if (upDown) {
                    moveY = buttonIndex == (upCode != null ? upCode.intValue() : KeyEvent.KEYCODE_DPAD_UP) ? -50f : 50f;
                } else {
                    Integer r1Code = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.BUTTON_R1);
                    // R1 opens the options list, which
                    // DialogShowListener kind 0 fills and DialogClickListener type 0 handles.
                    if (buttonIndex == (r1Code != null ? r1Code.intValue() : KeyEvent.KEYCODE_BUTTON_R1)) {
                        final ArrayAdapter adapter = new ArrayAdapter<>(host.root.getContext(), android.R.layout.select_dialog_item);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(host.root.getContext());

                        builder.setTitle("Selecciona el una opción...");
                        builder.setAdapter(adapter, new DialogClickListener(this, 0));
                        builder.setNegativeButton("Aceptar", null);

                        Dialog dialog = builder.create();
                        // Rows are filled when the dialog shows, so the options match the
                        // control's click mode at that moment.
                        dialog.setOnShowListener(new DialogShowListener(adapter, this, 0));
                        dialog.show();
                    }
                }
            }
            // Any press while moving, even an unbound button, counts as handled and starts the
            // loop if it had stopped.
            scheduleMove();
            processed = true;
        }
        return processed;
    }

    @Override
    public boolean onButtonUp(int buttonIndex) {
        Log.i("GAMEPAD", "ButtonUp " + buttonIndex);

        boolean processed = false;
        if (selected != null && (selected).getMoving()) {
            boolean leftUp = true;
            Integer leftCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.DPAD_LEFT);
            if (buttonIndex != (leftCode != null ? leftCode.intValue() : KeyEvent.KEYCODE_DPAD_LEFT)) {
                boolean rightUp = true;
                Integer rightCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.DPAD_RIGHT);
                if (buttonIndex != (rightCode != null ? rightCode.intValue() : KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    rightUp = false;
                }
                leftUp = rightUp;
            }
            if (leftUp) {
                // Releasing either horizontal button stops horizontal motion, even if the other
                // one is still held.
                moveX = 0f;
            } else {
                boolean upUp = true;
                Integer upCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.DPAD_UP);
                if (buttonIndex != (upCode != null ? upCode.intValue() : KeyEvent.KEYCODE_DPAD_UP)) {
                    Integer downCode = InputDeviceRegistry.currentDevice.bindings.get(GamepadButton.DPAD_DOWN);
                    if (buttonIndex != (downCode != null ? downCode.intValue() : KeyEvent.KEYCODE_DPAD_DOWN)) {
                        upUp = false;
                    }
                }
                if (upUp) {
                    moveY = 0f;
                }
            }
            // A release that zeroes the last delta still schedules one tick, which applies nothing
            // and ends the loop.
            scheduleMove();
            processed = true;
        }
        return processed;
    }

    @Override
    public boolean onHat(float hatX, float hatY) {
        // Stored in the inherited fields before the moving check, so these values stay current
        // even when no control is moving.
        this.hatX = hatX;
        this.hatY = hatY;

        Log.i("GAMEPAD", "Dpad " + hatX + " " + hatY);

        boolean processed = false;
        if (selected != null && (selected).getMoving()) {
            // Android reports hat axes as -1, 0 or 1, giving ±50 px per tick; centring the hat
            // sets both deltas to 0.
            moveX = hatX * 50;
            moveY = hatY * 50;
            scheduleMove();
            processed = true;
        }
        return processed;
    }

    @Override
    public boolean onLeftStick(float x, float y) {
        leftStickX = x;
        leftStickY = y;

        Log.i("GAMEPAD", "LeftJoystick " + x + " " + y);

        boolean processed = false;
        if (selected != null && (selected).getMoving()) {
            // Speed follows deflection: x = 0.5 gives 25 px per tick. The hat and the left stick
            // write the same fields, so the latest event wins.
            moveX = x * 50;
            moveY = y * 50;
            scheduleMove();
            processed = true;
        }
        return processed;
    }

    @Override
    public boolean onRightStick(float x, float y) {
        rightStickX = x;
        rightStickY = y;

        Log.i("GAMEPAD", "RightJoystick " + x + " " + y);

        boolean processed = false;
        if (selected != null && (selected).getMoving()) {
            // Full deflection (1.0) changes the scale by 0.1 per tick, and each axis resizes
            // independently.
            scaleX = (x * 0.1f);
            scaleY = (y * 0.1f);
            scheduleMove();
            processed = true;
        }
        return processed;
    }



    /** Animates the selected control every 100 ms until all movement and scale deltas are zero. */
    public final void scheduleMove() {
        // Only one loop runs at a time; later calls rely on the running loop reading the updated
        // fields.
        if (moveScheduled) return;
        moveScheduled = true;
        // With zero delay the first tick still runs on a later pass of the main looper, not inside
        // the input callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // `selected` is read again on every tick, so changing it mid-loop moves the newly
                // selected control.
                GamepadControlButton moveXControl = selected;
                if (moveXControl != null) {
                    ViewPropertyAnimator moveXAnimator = moveXControl.animate();
                    ViewPropertyAnimator translationXBy = moveXAnimator != null ? moveXAnimator.translationXBy(moveX) : null;
                    if (translationXBy != null) {
                        // Each animate() call on the same view returns that view's single
                        // animator, so the four property changes form one 100 ms animation per
                        // tick. That duration matches the repost interval, keeping motion
                        // continuous.
                        translationXBy.setDuration(100L);
                    }
                }
                GamepadControlButton moveYControl = selected;
                if (moveYControl != null) {
                    ViewPropertyAnimator moveYAnimator = moveYControl.animate();
                    ViewPropertyAnimator translationYBy = moveYAnimator != null ? moveYAnimator.translationYBy(moveY) : null;
                    if (translationYBy != null) {
                        translationYBy.setDuration(100L);
                    }
                }
                GamepadControlButton scaleXControl = selected;
                if (scaleXControl != null) {
                    ViewPropertyAnimator scaleXAnimator = scaleXControl.animate();
                    ViewPropertyAnimator scaleXBy = scaleXAnimator != null ? scaleXAnimator.scaleXBy(scaleX) : null;
                    if (scaleXBy != null) {
                        scaleXBy.setDuration(100);
                    }
                }
                GamepadControlButton scaleYControl = selected;
                ViewPropertyAnimator scaleYBy = null;
                if (scaleYControl != null) {
                    ViewPropertyAnimator scaleYAnimator = scaleYControl.animate();
                    if (scaleYAnimator != null) {
                        scaleYBy = scaleYAnimator.scaleYBy(scaleY);
                    }
                }
                if (scaleYBy != null) {
                    scaleYBy.setDuration(100);
                }
                // Exact zero on all four ends the loop and clears the flag so the next input can
                // start a new one; otherwise the tick reposts itself.
                if (moveX == 0 && moveY == 0 && scaleX == 0 && scaleY == 0)
                    moveScheduled = false;
                else
                    handler.postDelayed(this, 100);
            }
        }, 0);
    }
}
