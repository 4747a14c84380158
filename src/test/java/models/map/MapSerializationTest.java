/*
 * Tests the kotlinx.serialization JSON form of the key-mapping models and the AppUtilsKt helpers
 * that save and load them. describe flattens a map into one string, so two maps compare field by
 * field without relying on their equals. decode calls one model's serializer on hand-written JSON,
 * so defaults and missing-field errors can be checked in isolation.
 */
package models.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.gamepad.GamepadControlType;
import app.install.GamepadButton;
import app.mivorix.AppUtilsKt;
import inject.model.ClickMode;

import java.util.ArrayList;
import java.util.Arrays;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapSerializationTest {

    /**
     * Writes pkgId and the six codes and settings in fixed order, then each profile's name with
     * its touches ("t") and keys ("k"), one per line. For a default map with pkgId g it gives "g
     * 106 107 30 25 4 82\nPrincipal", as the second test shows.
     */
    private static String describe(AppMap map) {
        StringBuilder sb = new StringBuilder(map.pkgId).append(' ').append(map.changeProfileCode).append(' ')
                .append(map.virtualMouseCode).append(' ').append(map.virtualMouseSpeed).append(' ')
                .append(map.virtualMouseStep).append(' ').append(map.showViewsCode).append(' ').append(map.screenshotCode);
        for (ProfileMap p : map.profiles) {
            sb.append("\n").append(p.name);
            for (TouchMap t : p.touches) {
                sb.append("\n t ").append(t.mapType).append(' ').append(t.touchStrategy).append(' ').append(t.inputs)
                        .append(' ').append(t.posX).append(' ').append(t.posY).append(' ').append(t.width).append(' ')
                        .append(t.height).append(' ').append(t.speed).append(' ').append(t.step);
            }
            for (KeyMap k : p.keys) {
                sb.append("\n k ").append(k.inputs).append(' ').append(k.key);
            }
        }
        return sb.toString();
    }

    /**
     * Json.Default keeps the library defaults: an unknown key is an error, and an absent field
     * that has a default takes it.
     */
    private static Object decode(kotlinx.serialization.KSerializer serializer, String json) {
        return Json.Default.decodeFromString(serializer, json);
    }

    @Test
    public void saveMappingThenLoadMappingGivesBackTheSameMap() {
        AppMap map = new AppMap("com.example.game");
        map.changeProfileCode = 99;
        map.virtualMouseSpeed = 60;
        // Walks every GamepadControlType and cycles through the ClickMode values with i %
        // modes.length, so every mode appears whenever there are at least as many control types as
        // modes.
        ClickMode[] modes = ClickMode.values();
        int i = 0;
        for (GamepadControlType type : GamepadControlType.values()) {
            TouchMap touch = new TouchMap(type, modes[i % modes.length]);
            // Indexes the buttons by i, so there must be no fewer GamepadButton values than
            // GamepadControlType values.
            touch.inputs = new ArrayList<>(Arrays.asList(GamepadButton.values()[i], GamepadButton.BUTTON_R1));
            // Offsetting each number by i makes every touch different, so a swapped touch or field
            // shows up as a mismatch in describe.
            touch.posX = 10 + i;
            touch.posY = 20 + i;
            touch.width = 100 + i;
            touch.height = 50 + i;
            touch.speed = 70 - i;
            touch.step = 5 + i;
            map.profiles.get(0).touches.add(touch);
            i++;
        }
        KeyMap key = new KeyMap();
        key.inputs = new ArrayList<>(Arrays.asList(GamepadButton.BUTTON_A, GamepadButton.BUTTON_L2));
        key.key = 66;
        map.profiles.get(0).keys.add(key);
        // The second profile has an empty key list and a touch left at its constructor values.
        ArrayList<TouchMap> second = new ArrayList<>();
        second.add(new TouchMap(GamepadControlType.DPAD, ClickMode.FREE));
        map.profiles.add(new ProfileMap("Carreras", second, new ArrayList<>()));

        // Both helpers return true on success, and loadMapping fills a fresh AppMap from what
        // saveMapping stored.
        assertTrue(AppUtilsKt.saveMapping(map));
        AppMap loaded = new AppMap("com.example.game");
        assertTrue(AppUtilsKt.loadMapping(loaded));

        // A new AppMap already holds one profile, the one the touches above were added to, so 2
        // rather than 3 shows that loading replaced the list instead of appending to it.
        assertEquals(2, loaded.profiles.size());
        assertEquals(describe(map), describe(loaded));
    }

    @Test
    public void absentFieldsTakeTheirDefaultsAndAStoredZeroCodeBecomesItsDefault() {
        // changeProfileCode and screenshotCode are stored as 0, yet describe shows 106 and 82, the
        // values absent codes take, so a stored zero code reads as unset.
        AppMap map = (AppMap) decode(AppMap.Serializer.INSTANCE, "{\"pkgId\":\"g\",\"changeProfileCode\":0,\"screenshotCode\":0}");
        assertEquals("g 106 107 30 25 4 82\nPrincipal", describe(map));

        // Only mapType and touchStrategy are given, so keys must come out empty and every other
        // touch field empty or 0.
        ProfileMap profile = (ProfileMap) decode(ProfileMap.ProfileMapSerializer.INSTANCE,
                "{\"name\":\"p\",\"touches\":[{\"mapType\":\"JOYSTICK_LEFT\",\"touchStrategy\":\"HOLD\"}]}");
        assertEquals(0, profile.keys.size());
        TouchMap touch = profile.touches.get(0);
        assertEquals(GamepadControlType.JOYSTICK_LEFT, touch.mapType);
        assertEquals(ClickMode.HOLD, touch.touchStrategy);
        assertEquals("[] 0 0 0 0 0 0", touch.inputs + " " + touch.posX + " " + touch.posY + " " + touch.width + " "
                + touch.height + " " + touch.speed + " " + touch.step);

        // An empty object is valid, because none of KeyMap's fields are required.
        KeyMap key = (KeyMap) decode(KeyMap.Serializer.INSTANCE, "{}");
        assertEquals(0, key.key);
        assertEquals(0, key.inputs.size());
    }

    @Test
    public void missingRequiredFieldsFail() {
        // Each JSON leaves out the field its model requires: pkgId, name and mapType in turn.
        assertThrows(MissingFieldException.class, () -> decode(AppMap.Serializer.INSTANCE, "{\"profiles\":[]}"));
        assertThrows(MissingFieldException.class, () -> decode(ProfileMap.ProfileMapSerializer.INSTANCE, "{\"touches\":[]}"));
        assertThrows(MissingFieldException.class, () -> decode(TouchMap.TouchMapSerializer.INSTANCE, "{\"touchStrategy\":\"HOLD\"}"));
    }

    @Test
    public void deviceInputsWithNullKeysRoundTrip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PadMap pads = new PadMap();
        // A new PadMap already holds a "Controller" input, so the keypad lands at index 1 and the
        // binding below goes to the Controller at index 0.
        pads.inputs.add(new InputMap("aml_keypad"));
        pads.inputs.get(0).bindings.put(GamepadButton.BUTTON_A, 23);
        assertTrue(AppUtilsKt.saveDeviceInputs(pads));

        // Decodes the raw text of the deviceInputs file directly, so the check covers the stored
        // JSON itself.
        PadMap read = (PadMap) decode(PadMap.Serializer.INSTANCE, AppUtilsKt.readTextFile(context, "deviceInputs"));
        assertEquals(2, read.inputs.size());
        assertEquals("Controller", read.inputs.get(0).name);
        assertEquals(pads.inputs.get(0).bindings, read.inputs.get(0).bindings);
        InputMap keypad = read.inputs.get(1);
        assertEquals("aml_keypad", keypad.name);
        assertEquals(pads.inputs.get(1).bindings, keypad.bindings);
        // BUTTON_A must survive as a key mapped to null, which differs from a missing key; get
        // alone cannot tell the two apart, hence the containsKey check.
        assertNull(keypad.bindings.get(GamepadButton.BUTTON_A));
        assertTrue(keypad.bindings.containsKey(GamepadButton.BUTTON_A));
        assertEquals(Integer.valueOf(23), read.inputs.get(0).bindings.get(GamepadButton.BUTTON_A));
    }
}
