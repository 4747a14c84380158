/*
 * Turns gamepad keys, hat and stick input into focus moves among the children of the dialog's
 * buttonsLayout, and ends the mode when the select or B key arrives. enableFocusRing makes the
 * children focusable, links them into a ring through their nextFocus ids and focuses the first
 * one. The four handlers then follow those ids from the focused child. disableFocus undoes the
 * focusability on exit. Each handler calls its super version first, then checks the inherited
 * selected control before acting.
 */
package app.gamepad.ui

import android.util.Log
import android.view.KeyEvent
import app.DeviceUtils
import app.install.GamepadButton
import app.mivorix.GamepadControlButton
import app.mivorix.InputDeviceRegistry
import databinding.DialogBinding

/**
 * Moves focus between buttonsLayout children along their nextFocus ids; every handler ignores
 * input while the selected control is moving.
 */
abstract class MapInputController(
    binding: DialogBinding,
    callback: (Boolean) -> Unit
) : GamepadHandler(binding, callback) {

    /**
     * With no children there is nothing to navigate, so the mode ends at once after the toast.
     */
    init {
        // An empty layout reports done once the tool that is being built has been installed.
        if (binding.buttonsLayout.childCount <= 0) {
            DeviceUtils.showToast(binding.root.context, "Primero añade mapeos...")
            // The callback is posted rather than called directly, so it runs on a later pass of
            // the view's message queue, after construction has returned.
            binding.root.post { callback(true) }
        }
    }

    override fun onButtonDown(keyCode: Int): Boolean {
        super.onButtonDown(keyCode)

        // A null selection counts as not moving, so navigation works before any control is picked.
        if (selected?.moving != true) {
            val mappings = InputDeviceRegistry.currentDevice.bindings
            // Each key falls back to the standard Android key code when the current device has no
            // binding for that button. For example, an unmapped B still matches KEYCODE_BUTTON_B.
            val select = mappings[GamepadButton.BUTTON_SELECT] ?: KeyEvent.KEYCODE_BUTTON_SELECT
            val buttonB = mappings[GamepadButton.BUTTON_B] ?: KeyEvent.KEYCODE_BUTTON_B

            if(keyCode == select || keyCode == buttonB) {
                // Every child has its moving and deleting flags cleared before leaving, so no
                // control stays in one of those modes after exit.
                for (i in 0 until host.buttonsLayout.childCount) {
                    (host.buttonsLayout.getChildAt(i) as GamepadControlButton).moving = false
                    (host.buttonsLayout.getChildAt(i) as GamepadControlButton).deleting = false
                }
                disableFocus()
                callback(true)
            } else {
                val left = mappings[GamepadButton.DPAD_LEFT] ?: KeyEvent.KEYCODE_DPAD_LEFT
                val right = mappings[GamepadButton.DPAD_RIGHT] ?: KeyEvent.KEYCODE_DPAD_RIGHT
                val up = mappings[GamepadButton.DPAD_UP] ?: KeyEvent.KEYCODE_DPAD_UP
                val down = mappings[GamepadButton.DPAD_DOWN] ?: KeyEvent.KEYCODE_DPAD_DOWN

                // The when branches compare against values computed at runtime, and the first
                // match wins. If two directions share one key code, the earlier branch is taken.
                // An unmatched key returns false so the caller can handle it.
                val nextId = when(keyCode) {
                    left -> host.buttonsLayout.focusedChild.nextFocusLeftId
                    right -> host.buttonsLayout.focusedChild.nextFocusRightId
                    up -> host.buttonsLayout.focusedChild.nextFocusUpId
                    down -> host.buttonsLayout.focusedChild.nextFocusDownId
                    else -> return false
                }

                // If no child carries nextId, for example when the ring was never built, the
                // lookup yields null and focus stays where it is.
                host.buttonsLayout.getViewById(nextId)?.requestFocus()
            }

            // The key is reported as consumed both on exit and on a direction move.
            return true
        }

        return false
    }

    final override fun onHat(x: Float, y: Float): Boolean {
        super.onHat(x, y)

        if (selected?.moving != true) {
            // Only exact values of -1 or 1 move focus, and x is tested before y. A diagonal of (1,
            // 1) therefore moves right, and partial deflections such as 0.5 return false.
            val nextId = when {
                x == -1f -> host.buttonsLayout.focusedChild.nextFocusLeftId
                x == 1f  -> host.buttonsLayout.focusedChild.nextFocusRightId
                y == -1f -> host.buttonsLayout.focusedChild.nextFocusUpId
                y == 1f  -> host.buttonsLayout.focusedChild.nextFocusDownId
                else -> return false
            }

            host.buttonsLayout.getViewById(nextId)?.requestFocus()
            return true
        }

        return false
    }

    final override fun onLeftStick(x: Float, y: Float): Boolean {
        super.onLeftStick(x, y)

        if (selected?.moving != true) {
            // Uses the same rule as onHat: exact ±1 only, with horizontal before vertical.
            val nextId = when {
                x == -1f -> host.buttonsLayout.focusedChild.nextFocusLeftId
                x == 1f  -> host.buttonsLayout.focusedChild.nextFocusRightId
                y == -1f -> host.buttonsLayout.focusedChild.nextFocusUpId
                y == 1f  -> host.buttonsLayout.focusedChild.nextFocusDownId
                else -> return false
            }

            host.buttonsLayout.getViewById(nextId)?.requestFocus()
            return true
        }

        return false
    }

    final override fun onRightStick(x: Float, y: Float): Boolean {
        super.onRightStick(x, y)

        if (selected?.moving != true) {
            // Uses the same rule as onHat for the right stick.
            val nextId = when {
                x == -1f -> host.buttonsLayout.focusedChild.nextFocusLeftId
                x == 1f  -> host.buttonsLayout.focusedChild.nextFocusRightId
                y == -1f -> host.buttonsLayout.focusedChild.nextFocusUpId
                y == 1f  -> host.buttonsLayout.focusedChild.nextFocusDownId
                else -> return false
            }

            host.buttonsLayout.getViewById(nextId)?.requestFocus()
            return true
        }

        return false
    }

    /**
     * Only focusability is cleared here. The nextFocus ids set by enableFocusRing stay on the
     * children.
     */
    fun disableFocus() {
        for (i in 0 until host.buttonsLayout.childCount) {
            host.buttonsLayout.getChildAt(i).isFocusable = false
        }

        for (i in 0 until host.buttonsLayout.childCount) {
            host.buttonsLayout.getChildAt(i).isFocusableInTouchMode = false
        }
    }

    // Makes all children focusable and links them into a circular focus chain.
    fun enableFocusRing() {
        for (i in 0 until host.buttonsLayout.childCount) {
            host.buttonsLayout.getChildAt(i).isFocusable = true
        }

        for (i in 0 until host.buttonsLayout.childCount) {
            host.buttonsLayout.getChildAt(i).isFocusableInTouchMode = true
        }

        val count = host.buttonsLayout.childCount
        Log.i("FOCUS", "Count $count")
        if(count > 0) {
            val first = host.buttonsLayout.getChildAt(0)
            Log.i("FOCUS", "First id ${first.id}")

            // A single child gets no links, only focus. With two children, beforeLast is the first
            // child, so both children point at each other in every direction.
            if(count > 1) {
                val second = host.buttonsLayout.getChildAt(1)
                val beforeLast = host.buttonsLayout.getChildAt(count - 2)
                val last = host.buttonsLayout.getChildAt(count - 1)

                Log.i("FOCUS", "Second id ${second.id}")
                Log.i("FOCUS", "Last id ${beforeLast.id}")
                Log.i("FOCUS", "Final id ${last.id}")

                // Up and left both point backward, and down and right both point forward, so any
                // axis walks the same order.
                first.nextFocusUpId = last.id
                first.nextFocusDownId = second.id
                first.nextFocusLeftId = last.id
                first.nextFocusRightId = second.id

                last.nextFocusUpId = beforeLast.id
                last.nextFocusDownId = first.id
                last.nextFocusLeftId = beforeLast.id
                last.nextFocusRightId = first.id

                if(count > 2) {
                    // For the children A, B, C, D, this gives B up/left to A and down/right to C,
                    // and C up/left to B and down/right to D. Together with the end links, the
                    // order forms a closed ring.
                    for (i in 1 until count - 1) {
                        val before = host.buttonsLayout.getChildAt(i - 1)
                        val current = host.buttonsLayout.getChildAt(i)
                        val after = host.buttonsLayout.getChildAt(i + 1)

                        current.nextFocusUpId = before.id
                        current.nextFocusDownId = after.id
                        current.nextFocusLeftId = before.id
                        current.nextFocusRightId = after.id
                    }
                }
            }

            // Focus starts on child 0, so focusedChild is set before the first navigation input.
            first.requestFocus()
        }
    }
}
