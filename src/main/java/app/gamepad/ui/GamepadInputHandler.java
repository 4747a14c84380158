/*
 * Turns Android controller input into callbacks and stored axis state for a subclass to act on.
 * Key presses and releases pass straight to the abstract button methods by key code. Each motion
 * event is read axis by axis through readAxis, which zeroes values inside the device's flat
 * region. Stick and hat changes go to the abstract callbacks, while trigger and pedal changes are
 * written to the public fields and logged.
 */
package app.gamepad.ui;

import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class GamepadInputHandler {

    /**
     * These hold the previous readings that processMotionEvent compares new ones against; in this
     * class only the trigger and pedal fields are ever assigned.
     */
    public float leftStickX;
    public float leftStickY;
    public float rightStickX;
    public float rightStickY;
    public float hatX;
    public float hatY;
    public float rightTrigger;
    public float leftTrigger;
    public float throttle;
    public float brakePedal;

    /**
     * The KeyEvent is dropped, so subclasses see only the key code, and the result is whatever
     * onButtonDown returns.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onButtonDown(keyCode);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return onButtonUp(keyCode);
    }

    public abstract boolean onButtonDown(int keyCode);

    public abstract boolean onButtonUp(int keyCode);

    public abstract boolean onHat(float hatX, float hatY);

    public abstract boolean onLeftStick(float x, float y);

    public abstract boolean onRightStick(float x, float y);

    public void processMotionEvent(MotionEvent event) {
        // Sticks and hat report changes to subclasses; triggers and pedals are stored and logged here
        float lsx = readAxis(event, event.getDevice(), MotionEvent.AXIS_X);
        float lsy = readAxis(event, event.getDevice(), MotionEvent.AXIS_Y);
        // Float values are compared exactly, so any difference in either component runs the
        // callback, and both values are passed even if only one changed.
        if (lsx != leftStickX || lsy != leftStickY) {
            onLeftStick(lsx, lsy);
        }

        float rsx = readAxis(event, event.getDevice(), MotionEvent.AXIS_Z);
        float rsy = readAxis(event, event.getDevice(), MotionEvent.AXIS_RZ);
        if (rsx != rightStickX || rsy != rightStickY) {
            onRightStick(rsx, rsy);
        }

        float hatXValue = readAxis(event, event.getDevice(), MotionEvent.AXIS_HAT_X);
        float hatYValue = readAxis(event, event.getDevice(), MotionEvent.AXIS_HAT_Y);
        if (hatXValue != hatX || hatYValue != hatY) {
            onHat(hatXValue, hatYValue);
        }

        float r2 = readAxis(event, event.getDevice(), MotionEvent.AXIS_RTRIGGER);
        float l2 = readAxis(event, event.getDevice(), MotionEvent.AXIS_LTRIGGER);
        if (r2 != rightTrigger || l2 != leftTrigger) {
            rightTrigger = r2;
            leftTrigger = l2;
            Log.i("GAMEPAD", "Trigger " + r2 + " " + l2);
        }

        float throttleValue = readAxis(event, event.getDevice(), MotionEvent.AXIS_THROTTLE);
        float brake = readAxis(event, event.getDevice(), MotionEvent.AXIS_BRAKE);
        if (throttleValue != throttle || brake != brakePedal) {
            throttle = throttleValue;
            brakePedal = brake;
            Log.i("GAMEPAD", "Pedal " + throttleValue + " " + brake);
        }

    }

    public final float readAxis(MotionEvent event,
                                InputDevice device,
                                int axis) {
        // The range is looked up for the event's own source; if the device reports no range for
        // this axis, the method returns 0 without reading the value.
        InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
        if (range != null) {
            float flat = range.getFlat();
            float value = event.getAxisValue(axis);

            // Ignore axis values that are within the 'flat' region of the
            // joystick axis center.
            // A joystick at rest does not always report an absolute position of
            // (0,0). Use the getFlat() method to determine the range of values
            // bounding the 'rest' or 'center' position of the joystick.
            if (Math.abs(value) > flat) {
                // For example, with a flat of 0.1 a reading of 0.05 returns 0, while -0.5 is
                // returned unchanged; the test is strict, so exactly 0.1 also returns 0.
                return value;
            }
        }
        return 0;
    }
}
