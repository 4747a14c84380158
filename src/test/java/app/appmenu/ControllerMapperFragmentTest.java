/*
 * Drives the controller card's two mapping flows through its dialogs. AUTOMAP prompts for every
 * GamepadButton in turn. The manual picker edits single rows and saves with its positive button.
 * Both flows read the bindings of a profile kept in InputDeviceRegistry. setUp swaps in an empty
 * PadMap, starts the list activity with an empty catalogue and registers only the "Pad"
 * controller, so "Other" stands for a second device that should be refused. The helpers send key
 * events straight to the latest AlertDialog and run the main looper after each one, because the
 * card answers through posted work.
 */
package app.appmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.widget.Adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.install.GamepadButton;
import app.mivorix.InputDeviceRegistry;
import com.lorvirio.mivorix.views.ListActivity;
import com.lorvirio.mivorix.views.ListActivityTest;
import models.map.PadMap;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControllerMapperFragmentTest {
    /**
     * Toast text the card shows when a key comes from a controller other than the one picked for
     * the mapping.
     */
    private static final String WRONG_PAD = "No pertenece al mando Pad, vuelva a inciar y utilice el correcto...";
    private Activity activity;
    private InputDevice pad;
    private InputDevice other;
    private ControllerMapperFragment card;

    @Before
    public void setUp() {
        // A fresh PadMap per test keeps profiles saved by one test out of the next.
        InputDeviceRegistry.deviceStore = new PadMap();
        activity = ListActivityTest.start("{}");
        pad = gamepad(7, "Pad");
        other = gamepad(8, "Other");
        // Only pad is added to the input manager, so other is known to the tests but not to the
        // system.
        shadowOf((InputManager) activity.getSystemService(Context.INPUT_SERVICE)).addInputDevice(pad);
        // the list's first card is the controller card
        RecyclerView list = ListActivity.binding.list;
        // The first child's view holder gives access to the card's binding, buttonMap and
        // deviceListener.
        card = (ControllerMapperFragment) list.getChildViewHolder(list.getChildAt(0));
    }

    private static InputDevice gamepad(int id, String name) {
        return new InputDevice.Builder().setId(id).setName(name)
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses and releases a key of the given controller on the latest dialog. */
    private static void press(InputDevice device, int code) {
        AlertDialog dialog = latest();
        // Each key is sent as a DOWN followed by an UP, and the looper is run after each, so the
        // card sees a complete press whichever action it reacts to.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            // The last argument before the scan code is the device id, which the card can compare
            // with the picked controller's id.
            KeyEvent event = new KeyEvent(0, 0, action, code, 0, 0, device.getId(), 0);
            // Setting the device on the shadow makes getDevice return this controller even for
            // other, which the input manager does not list.
            shadowOf(event).setDevice(device);
            dialog.dispatchKeyEvent(event);
            idle();
        }
    }

    /** Starts AUTOMAP from the card's left button and picks the controller with a first key. */
    private void startAutomap(InputDevice device) {
        card.binding.btnLft.performClick();
        idle();
        // Runs whatever the click scheduled on the main looper within the next five seconds,
        // before START is sent to pick the controller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        press(device, KeyEvent.KEYCODE_BUTTON_START);
    }

    /** Opens the card's controller list and picks the controller named there at position. */
    private AlertDialog openPicker(int position) {
        card.binding.btnRgt.performClick();
        idle();
        // Position 1 in the controller list is "Pad", after the "Controller" row.
        shadowOf(latest()).clickOnItem(position);
        idle();
        // Picking a controller opens its button list, which is now the latest dialog.
        return latest();
    }

    private static List<String> rows(Adapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) rows.add((String) adapter.getItem(i));
        return rows;
    }

    /** A freshly initialised copy of the registry class, as after a restart of the app. */
    private static PadMap restartedStore() throws Exception {
        // The registry's class file is read through its own class loader, so its bytes can be
        // defined a second time.
        ClassLoader parent = InputDeviceRegistry.class.getClassLoader();
        String name = InputDeviceRegistry.class.getName();
        byte[] bytes;
        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            bytes = in.readAllBytes();
        }
        // This child loader defines only the registry class itself and delegates every other class
        // to the parent, so PadMap and GamepadButton stay the same classes and the cast below
        // holds. The copy's static initialiser runs anew and builds deviceStore from whatever the
        // app has persisted.
        Class<?> fresh = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                return n.equals(name) ? defineClass(n, bytes, 0, bytes.length) : super.loadClass(n, resolve);
            }
        }.loadClass(name);
        return (PadMap) fresh.getField("deviceStore").get(null);
    }

    @Test
    public void automapMapsEveryButtonInOrderAndSavesThemToDeviceInputs() throws Exception {
        startAutomap(pad);
        Map<GamepadButton, Integer> expected = new LinkedHashMap<>();
        // Key codes start at 200 and rise by one per button, so every button gets a distinct key.
        int code = 200;
        for (GamepadButton button : GamepadButton.values()) {
            // The dialog title names the button being configured, in the enum's order.
            assertTrue(shadowOf(latest()).getTitle().toString().startsWith("Configurando boton " + button.label));
            press(pad, code);
            expected.put(button, code++);
        }
        // The live profile must hold exactly the pressed codes, one for each button.
        assertEquals(expected, InputDeviceRegistry.instance.getOrCreateProfile("Pad").bindings);
        PadMap restored = restartedStore();
        // The freshly loaded store keeps an entry before Pad, so Pad's profile is read at index 1.
        assertEquals("Pad", restored.inputs.get(1).name);
        // Map equality ignores order, so the entry sets are compared as lists to prove the saved
        // order matches the enum order.
        assertEquals(new ArrayList<>(expected.entrySet()), new ArrayList<>(restored.inputs.get(1).bindings.entrySet()));
    }

    @Test
    public void automapRefusesOtherControllersAndRepeatedKeys() {
        startAutomap(pad);
        AlertDialog step = latest();
        // A key from a different controller shows the warning and closes the step without opening
        // a new one.
        press(other, 200);
        assertEquals(WRONG_PAD, ShadowToast.getTextOfLatestToast());
        assertFalse(step.isShowing());
        assertSame(step, latest());

        startAutomap(pad);
        // The keys 200 to 204 map the first five buttons, so the sixth prompt, DPAD DOWN, is
        // showing next.
        for (int i = 0; i < 5; i++) press(pad, 200 + i);
        // A used key on a required button repeats that button with a warning...
        press(pad, 200);
        // Key 200 was already used, and DPAD DOWN is required, so the same button is asked again.
        assertEquals("Este es un boton requerido y no puede repetirse.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(latest()).getTitle().toString().contains(GamepadButton.DPAD_DOWN.label));
        // 205 is new, so it maps DPAD DOWN and the prompt moves on to BUTTON A.
        press(pad, 205);
        // ...and on any other button leaves it unmapped and moves on.
        assertTrue(shadowOf(latest()).getTitle().toString().contains(GamepadButton.BUTTON_A.label));
        // BUTTON A is not required, so the reused key 201 leaves it unset and the prompt moves on
        // to BUTTON B.
        press(pad, 201);
        assertTrue(shadowOf(latest()).getTitle().toString().contains(GamepadButton.BUTTON_B.label));
        assertNull(card.buttonMap.get(GamepadButton.BUTTON_A));
        assertEquals(Integer.valueOf(205), card.buttonMap.get(GamepadButton.DPAD_DOWN));
    }

    @Test
    public void manualMappingMovesTheKeyAndSavesOnlyWithRequiredButtonsSet() {
        // Every button is preset to its own keyCode, so each row starts with a known value, such
        // as 21 for DPAD LEFT.
        Map<GamepadButton, Integer> saved = InputDeviceRegistry.instance.getOrCreateProfile("Pad").bindings;
        for (GamepadButton button : GamepadButton.values()) saved.put(button, button.keyCode);
        AlertDialog picker = openPicker(1);
        // A row reads the label, " *" when the button is required, " --- " and the key code.
        assertEquals("DPAD LEFT (←) * --- 21", rows(picker.getListView().getAdapter()).get(2));

        // DPAD UP takes DPAD LEFT's key, which leaves DPAD LEFT unset.
        shadowOf(picker).clickOnItem(4);
        idle();
        press(other, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(WRONG_PAD, ShadowToast.getTextOfLatestToast());
        // The refused key leaves DPAD UP at its preset 19.
        assertEquals(Integer.valueOf(19), card.buttonMap.get(GamepadButton.DPAD_UP));
        shadowOf(latest()).clickOnItem(4);
        idle();
        press(pad, KeyEvent.KEYCODE_DPAD_LEFT);
        // Pressing 21 on DPAD UP moves the key there and clears it from DPAD LEFT, so no two
        // buttons share a key.
        assertEquals(Integer.valueOf(21), card.buttonMap.get(GamepadButton.DPAD_UP));
        assertNull(card.buttonMap.get(GamepadButton.DPAD_LEFT));

        picker = latest();
        // Saving is refused while a required button is unset.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Tiene algunos botones requeridos (*) pendientes.", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        // The saved profile still has 21 on DPAD LEFT, which shows the edits live in the card's
        // buttonMap and not in the stored profile.
        assertEquals(Integer.valueOf(21), saved.get(GamepadButton.DPAD_LEFT));

        shadowOf(picker).clickOnItem(2);
        idle();
        // Giving DPAD LEFT the key 19 fills the last required gap, so the next save goes through.
        press(pad, KeyEvent.KEYCODE_DPAD_UP);
        picker = latest();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(picker.isShowing());
        Map<GamepadButton, Integer> stored = InputDeviceRegistry.instance.getOrCreateProfile("Pad").bindings;
        // After a successful save, the stored profile holds the swapped keys: 19 on DPAD LEFT and
        // 21 on DPAD UP.
        assertEquals(Integer.valueOf(19), stored.get(GamepadButton.DPAD_LEFT));
        assertEquals(Integer.valueOf(21), stored.get(GamepadButton.DPAD_UP));
    }

    @Test
    public void limpiarClearsEveryButtonAndReiniciarReloadsTheSavedMap() {
        Map<GamepadButton, Integer> saved = InputDeviceRegistry.instance.getOrCreateProfile("Pad").bindings;
        // A non-default value of 96 on BUTTON A shows whether the reload brings back the stored
        // value.
        saved.put(GamepadButton.BUTTON_A, 96);
        AlertDialog picker = openPicker(1);

        // The neutral button clears every button in buttonMap and redraws every row with "???".
        picker.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertTrue(card.buttonMap.values().stream().allMatch(v -> v == null));
        assertTrue(rows(picker.getListView().getAdapter()).stream().allMatch(r -> r.endsWith(" --- ???")));
        // Clearing does not touch the stored profile.
        assertEquals(Integer.valueOf(96), saved.get(GamepadButton.BUTTON_A));

        // The negative button reloads the stored map as a separate copy, so later edits cannot
        // change the profile before a save.
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(saved, card.buttonMap);
        assertNotSame(saved, card.buttonMap);
        // Row 6 is BUTTON A. It has no "*" because it is not required, which leaves two spaces
        // before the dashes.
        assertEquals("SOUTH BUTTON (A)  --- 96", rows(picker.getListView().getAdapter()).get(6));
        // Neither clearing nor reloading closes the dialog.
        assertTrue(picker.isShowing());
    }

    @Test
    public void aControllerConnectedWhileTheListShowsIsAddedOnce() {
        card.binding.btnRgt.performClick();
        idle();
        AlertDialog list = latest();
        // The list offers the store's first entry and each connected controller.
        assertEquals(List.of("Controller", "Pad"), rows(list.getListView().getAdapter()));

        InputManager manager = (InputManager) activity.getSystemService(Context.INPUT_SERVICE);
        shadowOf(manager).addInputDevice(other);
        // The listener is called twice for the same id, so the list and the store must each add
        // Other only once.
        card.deviceListener.onInputDeviceAdded(other.getId());
        card.deviceListener.onInputDeviceAdded(other.getId());
        assertEquals(List.of("Controller", "Pad", "Other"), rows(list.getListView().getAdapter()));
        // The store grows from two entries to three, with no duplicate for the repeated call.
        assertEquals(3, InputDeviceRegistry.deviceStore.inputs.size());
    }
}
