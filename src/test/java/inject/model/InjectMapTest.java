/*
 * Checks that an InjectMap holding one profile, with one touch and one key, comes back unchanged
 * through writeToParcel and CREATOR.createFromParcel.
 */
package inject.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InjectMapTest {
    @Test
    public void parcelRoundTripKeepsEveryWrittenField() {
        Touch touch = new Touch(3, 10, 20, Arrays.asList(96, 97), 5, 6, 30, 40, 70, 20);
        touch.pressMode = ClickMode.REPEAT;
        touch.moveMode = ClickMode.HOLD;
        ArrayList<InjectProfile> profiles = new ArrayList<>();
        profiles.add(new InjectProfile("Principal", new ArrayList<>(Arrays.asList(touch)),
                new ArrayList<>(Arrays.asList(new Key(1, 4, Arrays.asList(108))))));
        InjectMap map = new InjectMap(106, 107, 30, 25, 4, 82, profiles);
        Parcel parcel = Parcel.obtain();
        map.writeToParcel(parcel, 0);
        // Rewinds to the start, because the parcel's position sits after the written data and
        // reading from there would yield nothing.
        parcel.setDataPosition(0);
        InjectMap read = InjectMap.CREATOR.createFromParcel(parcel);
        assertEquals(map, read);
        Touch readTouch = read.profiles.get(0).touches.get(0);
        // The modes are checked separately from equals, so the test does not depend on which
        // fields equals compares.
        assertEquals(ClickMode.REPEAT, readTouch.pressMode);
        assertEquals(ClickMode.HOLD, readTouch.moveMode);
        assertEquals(touch.coordMode, readTouch.coordMode);
    }
}
