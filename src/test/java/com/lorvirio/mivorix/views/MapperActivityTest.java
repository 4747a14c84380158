/*
 * Exercises the map editor with a fake gamepad, device id 5, whose key and stick events are tied
 * to it through each event's shadow. setUp pauses the Choreographer, resets the app-wide
 * InputDeviceRegistry, hands ListActivityTest.start one game whose default map has a "Fabrica"
 * profile, and opens the editor. Helpers such as key, hold, click and pick then step the main
 * looper in 10 ms slices after every action, so animations and repeated stick moves run. shown()
 * and saved() write the on-screen controls and the stored map in one pipe-separated format, so a
 * reopened editor can be compared string for string with what was saved.
 */
package com.lorvirio.mivorix.views;

import static android.view.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import app.mivorix.GamepadControlButton;
import com.lorvirio.mivorix.R;
import databinding.DialogBinding;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import models.map.ProfileMap;
import models.map.TouchMap;
import app.mivorix.InputDeviceRegistry;
import models.map.PadMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapperActivityTest {
    static final String PKG = "com.example.game";
    InputDevice pad;
    MapperActivity mapper;
    DialogBinding ui;

    @Before
    public void setUp() {
        // Frames wait for the clock, so a held stick's moves run in time with idleFor.
        ShadowChoreographer.setPaused(true);
        // The controller profiles are app-wide: start from none, as on a fresh install.
        InputDeviceRegistry.deviceStore = new PadMap();
        // get(0) relies on a new PadMap already holding one input.
        InputDeviceRegistry.currentDevice = InputDeviceRegistry.deviceStore.inputs.get(0);
        // Id 5 is the deviceId that event() and motion() put in their events; both sources let the
        // pad carry keys as well as axes.
        InputDeviceBuilder builder = InputDeviceBuilder.newBuilder().setId(5).setName("Controller")
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK);
        for (int axis : new int[]{MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ,
                MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y}) {
            // Every axis spans -1 to 1 with a flat of 0.1.
            builder.addMotionRange(axis, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.1f, 0, 0);
        }
        pad = builder.build();
        // The default map is JSON held as a string inside the app JSON, hence the doubled
        // escaping; its one profile, "Fabrica", is what the reset test expects after loading the
        // default.
        ListActivityTest.start("{\"apps\":[{\"name\":\"Game\",\"pkgId\":\"" + PKG + "\",\"defaultMapText\":"
                + "\"{\\\"pkgId\\\":\\\"" + PKG + "\\\",\\\"profiles\\\":[{\\\"name\\\":\\\"Fabrica\\\",\\\"touches\\\":[]}]}\"}]}");
        // open() also sets mapper and ui, which every helper uses.
        open();
    }

    void open() {
        // Each call builds a new activity, so what a later open() shows has come back from the
        // saved map rather than from the previous editor's memory.
        Bundle information = new Bundle();
        information.putString("id", PKG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapperActivity.class).putExtra("information", information);
        mapper = Robolectric.buildActivity(MapperActivity.class, intent).setup().get();
        ui = mapper.getBinding();
        // 100 ms lets the opening frames run before a test acts.
        idle(100);
    }

    /** Lets ms pass in frame-sized steps, so animations get their frames. */
    static void idle(long ms) {
        // idle(300) makes 30 steps of 10 ms; a value below 10 still makes one step, and one that
        // is not a multiple of 10 rounds up, e.g. 15 gives two steps.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** An event from the gamepad (Robolectric's events carry their device in the shadow). */
    <T extends InputEvent> T from(T event) {
        ((ShadowInputEvent) Shadow.extract(event)).setDevice(pad);
        return event;
    }

    KeyEvent event(int action, int code) {
        // Device id 5 and SOURCE_GAMEPAD match the built pad, so the editor sees the key as coming
        // from it.
        return from(new KeyEvent(0, 0, action, code, 0, 0, 5, 0, 0, InputDevice.SOURCE_GAMEPAD));
    }

    /**
     * Down then up, then 50 ms so the result is on screen before the test checks it.
     */
    void key(int code) {
        mapper.dispatchKeyEvent(event(ACTION_DOWN, code));
        mapper.dispatchKeyEvent(event(ACTION_UP, code));
        idle(50);
    }

    /**
     * A single pointer with only the given axis set, so every other axis reads 0; a value of 0
     * puts the stick back at rest.
     */
    void motion(int axis, float value) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(axis, value);
        // Sent as ACTION_MOVE from SOURCE_JOYSTICK on device 5.
        mapper.dispatchGenericMotionEvent(from(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[]{properties}, new MotionEvent.PointerCoords[]{coords},
                0, 0, 1, 1, 5, 0, InputDevice.SOURCE_JOYSTICK, 0)));
    }

    /** Holds a stick or hat axis for ms, then lets it go back to rest. */
    void hold(int axis, float value, long ms) {
        motion(axis, value);
        idle(ms);
        // The release and the 300 ms after it let the held move stop and settle before the next
        // check.
        motion(axis, 0);
        idle(300);
    }

    /**
     * Always the newest dialog, so chained helpers act on whichever one the last click opened.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(View view) {
        view.performClick();
        idle(50);
    }

    static void pick(int item) {
        shadowOf(dialog()).clickOnItem(item);
        idle(50);
    }

    /**
     * Opens the add dialog, picks the control type, then its mode in the dialog that follows; the
     * new control is kept only by a later key such as START.
     */
    void add(int what, int mode) {
        click(ui.mapperAdd);
        click(dialog().findViewById(what));
        click(dialog().findViewById(mode));
    }

    GamepadControlButton control(int index) {
        // Controls are the layout's children in the order they were added.
        return (GamepadControlButton) ui.buttonsLayout.getChildAt(index);
    }

    /**
     * The profile dialog's positive button opens a name dialog whose view is the EditText; that
     * dialog's positive button confirms the name.
     */
    void addProfile(String name) {
        click(ui.mapperProfile);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        AlertDialog dialog = dialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static String control(Object type, Object touch, Object inputs, float x, float y, float w, float h, int speed, int step) {
        // Position is truncated and size rounded, e.g. x 135.7 and width 99.6 print as "135" and
        // "100".
        return String.format("|%s %s %s %d,%d %dx%d %d %d", type, touch, inputs, (int) x, (int) y, Math.round(w), Math.round(h), speed, step);
    }

    /** The current profile's controls on screen, then the map's profiles and options. */
    String shown() {
        // Width and height are multiplied by scale, so a widened control matches its stored width.
        StringBuilder text = new StringBuilder(ui.actualProfile.getText());
        for (int i = 0; i < ui.buttonsLayout.getChildCount(); i++) {
            GamepadControlButton c = control(i);
            text.append(control(c.type, c.clickMode, c.inputs, c.getTranslationX(), c.getTranslationY(),
                    c.getWidth() * c.getScaleX(), c.getHeight() * c.getScaleY(), c.speed, c.step));
        }
        return text.append(options()).toString();
    }

    /** The same, as saveMap stored them in the map. */
    String saved() {
        // The fixed label assumes the first profile is the current one, as it is right after
        // open().
        StringBuilder text = new StringBuilder("Perfil: Principal");
        // Only the first profile's touches are listed.
        for (TouchMap t : mapper.getAppMap().profiles.get(0).touches) {
            text.append(control(t.mapType, t.touchStrategy, t.inputs, t.posX, t.posY, t.width, t.height, t.speed, t.step));
        }
        return text.append(options()).toString();
    }

    String options() {
        StringBuilder text = new StringBuilder();
        for (ProfileMap profile : mapper.getAppMap().profiles) {
            text.append('|').append(profile.name);
        }
        // Ends with changeProfileCode and virtualMouseSpeed separated by a space.
        return text.append('|').append(mapper.getAppMap().changeProfileCode).append(' ')
                .append(mapper.getAppMap().virtualMouseSpeed).toString();
    }

    @Test
    public void editedMapIsSavedAndShownAgain() throws Exception {
        // A D-pad, a key on two buttons pressed together and a free left joystick, each kept with START or A.
        add(R.id.add_dpad_button, R.id.joystick_standard_button);
        key(KEYCODE_BUTTON_START);
        // A key control in repeat mode opens a capture dialog for the gamepad buttons.
        add(R.id.add_key_button, R.id.repeat_button);
        AlertDialog capture = dialog();
        // Only ACTION_UP events are sent; the two buttons make one key labelled "X + Y", and after
        // the idle the dialog has closed by itself.
        capture.dispatchKeyEvent(event(ACTION_UP, KEYCODE_BUTTON_X));
        capture.dispatchKeyEvent(event(ACTION_UP, KEYCODE_BUTTON_Y));
        idle(1000);
        assertFalse(capture.isShowing());
        key(KEYCODE_BUTTON_A);
        add(R.id.add_jsl_button, R.id.joystick_free_button);
        key(KEYCODE_BUTTON_START);
        assertEquals(3, ui.buttonsLayout.getChildCount());
        assertEquals("X + Y", control(1).getText().toString());
        assertTrue(mapper.hasUnsavedChanges);

        // Edit: the ring goes left from the first control to the joystick, A picks it, the left stick
        // moves it right and the right stick widens it, A drops it and B leaves.
        click(ui.mapperEdit);
        // The ring starts on the first control, so LEFT wraps to the last one, the joystick at
        // index 2.
        key(KEYCODE_DPAD_LEFT);
        key(KEYCODE_BUTTON_A);
        GamepadControlButton joystick = control(2);
        float x = joystick.getTranslationX();
        hold(MotionEvent.AXIS_X, 1, 300);
        // AXIS_Z widens only: scaleX grows past 1.1 while scaleY stays at 1.
        hold(MotionEvent.AXIS_Z, 1, 300);
        key(KEYCODE_BUTTON_A);
        key(KEYCODE_BUTTON_B);
        assertTrue(joystick.getTranslationX() > x + 50);
        assertTrue(joystick.getScaleX() > 1.1f);
        assertEquals(1f, joystick.getScaleY(), 0f);

        // Delete: A deletes the focused first control, the D-pad.
        click(ui.mapperDelete);
        // Focus sits on the first control, the D-pad, so it goes and the joystick moves to index
        // 1.
        key(KEYCODE_BUTTON_A);
        key(KEYCODE_BUTTON_B);
        assertEquals(2, ui.buttonsLayout.getChildCount());
        assertEquals("JOYSTICK_LEFT", control(1).type.name());

        // Save, add a profile, switch to it (empty) and back.
        click(ui.mapperSave);
        addProfile("Carreras");
        click(ui.mapperProfile);
        // Index 1 is the new "Carreras" profile.
        pick(1);
        assertEquals("Perfil: Carreras", ui.actualProfile.getText().toString());
        assertEquals(0, ui.buttonsLayout.getChildCount());
        click(ui.mapperProfile);
        pick(0);
        assertEquals(2, ui.buttonsLayout.getChildCount());

        // Options: the first option key from the gamepad, then the mouse speed.
        click(ui.mapperOptions);
        // The first pick chooses the profile-key option, the second opens the key capture, which
        // takes L1.
        pick(0);
        pick(0);
        // L1 is stored as changeProfileCode 102, the value of KEYCODE_BUTTON_L1.
        dialog().dispatchKeyEvent(event(ACTION_DOWN, KEYCODE_BUTTON_L1));
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        click(ui.mapperOptions);
        pick(1);
        ((SeekBar) shadowOf(dialog()).getView()).setProgress(3);
        click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        click(ui.mapperSave);
        assertFalse(mapper.hasUnsavedChanges);

        String saved = saved();
        // Only the prefix through the key control's x is pinned; the rest is checked by comparing
        // with the reopened editor.
        assertTrue(saved, saved.startsWith("Perfil: Principal|BUTTON REPEAT [BUTTON_X, BUTTON_Y] 135,"));
        assertTrue(saved, saved.endsWith("|Principal|Carreras|102 70"));
        assertTrue(read(new File(mapper.getFilesDir(), PKG + ".map")).contains("Carreras"));
        open();
        // The reopened editor must show exactly what was saved, and the captured label must
        // survive the round trip.
        assertEquals(saved, shown());
        assertEquals("X + Y", control(0).getText().toString());
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    static int res(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static int items() {
        return dialog().getListView().getAdapter().getCount();
    }

    @Test
    public void leavingWithChangesAsksToSaveLeaveOrStay() throws Exception {
        // With no changes, exit finishes at once without asking.
        click(ui.mapperExit);
        assertTrue(mapper.isFinishing());
        open();
        addProfile("Dos");
        click(ui.mapperExit);
        AlertDialog leave = dialog();
        assertEquals("Tienes cambios sin guardar...", shadowOf(leave).getMessage().toString());
        // NEUTRAL stays, NEGATIVE leaves without saving and POSITIVE saves then leaves, as the
        // file checks below show.
        click(leave.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertFalse(mapper.isFinishing());
        click(ui.mapperExit);
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(mapper.isFinishing());
        File map = new File(mapper.getFilesDir(), PKG + ".map");
        assertFalse(read(map).contains("Dos"));
        open();
        addProfile("Tres");
        click(ui.mapperExit);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(mapper.isFinishing());
        assertTrue(read(map).contains("Tres"));
    }

    @Test
    public void onlyProfilesAfterTheFirstCanBeDeleted() {
        add(R.id.add_dpad_button, R.id.joystick_standard_button);
        key(KEYCODE_BUTTON_START);
        click(ui.mapperSave);
        addProfile("Dos");
        click(ui.mapperProfile);
        // NEUTRAL in the profile dialog deletes the current profile; on the first one it only
        // shows the toast.
        click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals("No puedes eliminar el perfil principal...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, mapper.getAppMap().profiles.size());
        click(ui.mapperProfile);
        pick(1);
        add(R.id.add_jsl_button, R.id.joystick_standard_button);
        key(KEYCODE_BUTTON_START);
        click(ui.mapperProfile);
        // On "Dos" the delete works and the editor falls back to "Principal".
        click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals(1, mapper.getAppMap().profiles.size());
        assertEquals("Perfil: Principal", ui.actualProfile.getText().toString());
        // Principal keeps its own D-pad, on screen and in the file.
        open();
        assertEquals(1, ui.buttonsLayout.getChildCount());
        assertEquals("DPAD", control(0).type.name());
        assertEquals(1, mapper.getAppMap().profiles.size());
    }

    @Test
    public void dPadMovesAPickedControlEachWay() {
        add(R.id.add_dpad_button, R.id.joystick_standard_button);
        key(KEYCODE_BUTTON_START);
        click(ui.mapperEdit);
        key(KEYCODE_BUTTON_A);
        GamepadControlButton dpad = control(0);
        float x = dpad.getTranslationX(), y = dpad.getTranslationY();
        // Each direction, held, moves the control that way alone.
        for (int[] way : new int[][]{{KEYCODE_DPAD_LEFT, -1, 0}, {KEYCODE_DPAD_UP, 0, -1},
                {KEYCODE_DPAD_RIGHT, 1, 0}, {KEYCODE_DPAD_DOWN, 0, 1}}) {
            // Held for 300 ms so the move repeats; signum checks direction only, not distance.
            mapper.dispatchKeyEvent(event(ACTION_DOWN, way[0]));
            idle(300);
            mapper.dispatchKeyEvent(event(ACTION_UP, way[0]));
            idle(300);
            assertEquals(way[1], (int) Math.signum(dpad.getTranslationX() - x));
            assertEquals(way[2], (int) Math.signum(dpad.getTranslationY() - y));
            // The baseline follows the control, so each direction is measured from where the last
            // one left it.
            x = dpad.getTranslationX();
            y = dpad.getTranslationY();
        }
    }

    @Test
    public void speedAndStepDialogsUseTheirScales() {
        add(R.id.add_dpad_button, R.id.joystick_standard_button);
        key(KEYCODE_BUTTON_START);
        add(R.id.add_jsr_button, R.id.joystick_free_button);
        key(KEYCODE_BUTTON_START);
        click(ui.mapperEdit);
        key(KEYCODE_BUTTON_A);
        // R1 on the picked D-pad opens a list with no items; on the right joystick it offers two,
        // speed and step.
        key(KEYCODE_BUTTON_R1);
        assertEquals(0, items());
        dialog().dismiss();
        key(KEYCODE_BUTTON_A);
        key(KEYCODE_DPAD_RIGHT);
        key(KEYCODE_BUTTON_A);
        key(KEYCODE_BUTTON_R1);
        assertEquals(2, items());
        pick(0);
        SeekBar bar = (SeekBar) shadowOf(dialog()).getView();
        // The speed bar opens at progress 7; setting 3 changes the control's speed to 70 right
        // away, before any button is pressed.
        assertEquals(7, bar.getProgress());
        bar.setProgress(3);
        assertEquals(70, control(1).speed);
        assertEquals("Velocidad: 50 ", shadowOf(dialog()).getMessage().toString());
        click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        key(KEYCODE_BUTTON_R1);
        pick(1);
        bar = (SeekBar) shadowOf(dialog()).getView();
        // The step bar opens at progress 3; setting 4 gives step 30.
        assertEquals(3, bar.getProgress());
        bar.setProgress(4);
        assertEquals(30, control(1).step);
        assertEquals("Desplazamiento: 30", shadowOf(dialog()).getMessage().toString());
        // The mouse speed: progress 8 is the fastest, a delay of 20.
        click(ui.mapperOptions);
        pick(1);
        bar = (SeekBar) shadowOf(dialog()).getView();
        assertEquals(7, bar.getProgress());
        bar.setProgress(8);
        // The mouse-speed bar also opens at 7.
        assertEquals(20, mapper.getAppMap().virtualMouseSpeed);
    }

    @Test
    public void focusRingWalksTheControlsWithKeysHatAndStick() {
        for (int stick : new int[]{R.id.add_dpad_button, R.id.add_jsl_button, R.id.add_jsr_button}) {
            add(stick, R.id.joystick_standard_button);
            key(KEYCODE_BUTTON_START);
        }
        click(ui.mapperEdit);
        assertTrue(control(0).isFocused());
        // The focused control shows its "selected" drawable, the others their "mapped" one.
        assertEquals(R.drawable.gamepad_dpad_selected, res(control(0)));
        key(KEYCODE_DPAD_RIGHT);
        assertTrue(control(1).isFocused());
        assertEquals(R.drawable.gamepad_dpad_mapped, res(control(0)));
        // A full hat push to the right moves the ring one control.
        hold(MotionEvent.AXIS_HAT_X, 1, 10);
        assertTrue(control(2).isFocused());
        // Neither a half hat push nor 0.9 on the stick moves the ring, else it would have left
        // control 2.
        hold(MotionEvent.AXIS_HAT_X, 0.5f, 10);
        hold(MotionEvent.AXIS_X, 0.9f, 10);
        assertTrue(control(2).isFocused());
        // A full stick push down goes from the last control to the first, and UP comes back to the
        // last.
        hold(MotionEvent.AXIS_Y, 1, 10);
        assertTrue(control(0).isFocused());
        key(KEYCODE_DPAD_UP);
        assertTrue(control(2).isFocused());
        // B leaves the edit tool: controls stop being focusable and the toolbar can take focus
        // again.
        key(KEYCODE_BUTTON_B);
        assertFalse(control(2).isFocusable());
        assertEquals(R.drawable.gamepad_joystick_right_mapped, res(control(2)));
        assertTrue(ui.mapperAdd.isFocusable());
        // The delete tool marks the focused control with the deleting icon.
        click(ui.mapperDelete);
        assertEquals(R.drawable.gamepad_dpad_deleting, res(control(0)));
    }

    @Test
    public void cancelledToolsAddNothing() {
        click(ui.mapperAdd);
        // Three ways out: NEGATIVE on the type dialog, NEGATIVE on the mode dialog and cancel;
        // none leaves changes.
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        click(ui.mapperAdd);
        click(dialog().findViewById(R.id.add_key_button));
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        click(ui.mapperAdd);
        click(dialog().findViewById(R.id.add_jsl_button));
        dialog().cancel();
        idle(50);
        assertFalse(mapper.hasUnsavedChanges);
        assertTrue(ui.mapperAdd.isFocusable());
        // SELECT or B drops a new control once placed.
        add(R.id.add_key_button, R.id.hold_button);
        // A single captured X button makes the key control.
        dialog().dispatchKeyEvent(event(ACTION_UP, KEYCODE_BUTTON_X));
        idle(1000);
        assertEquals(1, ui.buttonsLayout.getChildCount());
        key(KEYCODE_BUTTON_SELECT);
        add(R.id.add_dpad_button, R.id.joystick_free_button);
        key(KEYCODE_BUTTON_B);
        assertEquals(0, ui.buttonsLayout.getChildCount());
        click(ui.mapperProfile);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // NEGATIVE on the name dialog adds no profile.
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(1, mapper.getAppMap().profiles.size());
        // Editing or deleting on an empty map says so and leaves no tool active.
        for (View tool : new View[]{ui.mapperEdit, ui.mapperDelete}) {
            click(tool);
            assertEquals("Primero a\u00f1ade mapeos...", ShadowToast.getTextOfLatestToast());
            assertTrue(ui.mapperAdd.isFocusable());
            key(KEYCODE_DPAD_LEFT);
        }
    }

    @Test
    public void resetReloadsClearsOrLoadsTheDefaultMap() {
        add(R.id.add_dpad_button, R.id.joystick_standard_button);
        key(KEYCODE_BUTTON_START);
        click(ui.mapperSave);
        add(R.id.add_jsl_button, R.id.joystick_standard_button);
        key(KEYCODE_BUTTON_START);
        click(ui.mapperReset);
        // Three choices: 0 reloads the saved map with no unsaved changes, 1 clears the controls
        // and marks a change, 2 loads the default map.
        assertEquals(3, items());
        pick(0);
        assertEquals(1, ui.buttonsLayout.getChildCount());
        assertFalse(mapper.hasUnsavedChanges);
        click(ui.mapperReset);
        pick(1);
        assertEquals(0, ui.buttonsLayout.getChildCount());
        assertTrue(mapper.hasUnsavedChanges);
        click(ui.mapperReset);
        pick(2);
        assertEquals("Fabrica", mapper.getAppMap().profiles.get(0).name);
    }
}
