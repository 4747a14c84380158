/*
 * Describes one touch point bound to a list of key codes, with position, axis, radius, speed and
 * step values, a coordinate mode, and press and move click modes, and carries it through Android
 * Parcels. writeToParcel writes the nine ints, the key code list and then the three modes as enum
 * names, and TouchCreator reads them back in that order, turning the names into values with
 * valueOf. equals, hashCode and toString cover the ints and key codes only, not the three modes.
 * copy and the mask constructor build new instances with the modes set to their defaults.
 */
package inject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Touch implements Parcelable {
    public static final TouchCreator CREATOR = new TouchCreator();

    public final int id;
    public final int posX;
    public final int posY;
    public final int axisX;
    public final int axisY;
    public final int radiusX;
    public final int radiusY;
    public final int speed;
    public final int step;
    public List<Integer> keyCodes;
    public int coordMode; // enum value kept as an int, written to the parcel by name
    /** The names coordMode stands for: 1 is POINT, the only one this code sets. */
    public enum CoordMode { POINT }
    public ClickMode pressMode;
    public ClickMode moveMode;

    /**
     * Sets coordMode to 1, pressMode to STANDARD and moveMode to FREE; keyCodes comes fourth here,
     * between posY and axisX, unlike the parcel order.
     */
    public Touch(int id, int posX, int posY, List<Integer> keyCodes, int axisX, int axisY, int radiusX, int radiusY, int speed, int step) {
        Intrinsics.checkParameterIsNotNull(keyCodes, "keyCodes");
        this.id = id;
        this.posX = posX;
        this.posY = posY;
        this.keyCodes = keyCodes;
        this.axisX = axisX;
        this.axisY = axisY;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.speed = speed;
        this.step = step;
        this.coordMode = 1;
        this.pressMode = ClickMode.STANDARD;
        this.moveMode = ClickMode.FREE;

    }

    /**
     * Passes the same keyCodes list reference, so later changes to the list show in both touches;
     * the three modes are not carried over and get the constructor defaults.
     */
    public static Touch copy(Touch touch) {
        int id = touch.id;
        int posX = touch.posX;
        int posY = touch.posY;
        List<Integer> keyCodes = touch.keyCodes;
        int axisX = touch.axisX;
        int axisY = touch.axisY;
        int radiusX = touch.radiusX;
        int radiusY = touch.radiusY;
        int speed = touch.speed;
        int step = touch.step;

        Intrinsics.checkParameterIsNotNull(keyCodes, "keyCodes");
        return new Touch(id, posX, posY, keyCodes, axisX, axisY, radiusX, radiusY, speed, step);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.id);
        parcel.writeInt(this.posX);
        parcel.writeInt(this.posY);
        parcel.writeInt(this.axisX);
        parcel.writeInt(this.axisY);
        parcel.writeInt(this.radiusX);
        parcel.writeInt(this.radiusY);
        parcel.writeInt(this.speed);
        parcel.writeInt(this.step);
        parcel.writeList(this.keyCodes);
        // coordMode must be 1 here: it maps to index 0, POINT, the only constant, and any other
        // value indexes out of bounds.
        parcel.writeString(CoordMode.values()[this.coordMode - 1].name());
        parcel.writeString(this.pressMode.name());
        parcel.writeString(this.moveMode.name());
    }

    public static final class TouchCreator implements Parcelable.Creator<Touch> {
        @Override
        public Touch createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Arguments run left to right, so the readInt calls take id, posX, posY and then axisX
            // through step, matching the write order even though keyCodes is the fourth parameter.
            Touch touch = new Touch(parcel.readInt(), parcel.readInt(), parcel.readInt(), new ArrayList<>(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
            // Fills the empty list in place, and it has to come after the nine ints and before the
            // mode strings.
            parcel.readList(touch.keyCodes, Integer.TYPE.getClassLoader());

            String coordMode = parcel.readString();
            // A missing name falls back to the constructor default, and an unknown name makes
            // valueOf throw IllegalArgumentException.
            if (coordMode == null) {
                coordMode = "POINT";
            }
            // Reverses the write mapping: POINT has ordinal 0, so coordMode becomes 1.
            touch.coordMode = CoordMode.valueOf(coordMode).ordinal() + 1;

            String pressMode = parcel.readString();
            if (pressMode == null) {
                pressMode = "STANDARD";
            }
            touch.pressMode = ClickMode.valueOf(pressMode);

            String moveMode = parcel.readString();
            if (moveMode == null) {
                moveMode = "FREE";
            }
            touch.moveMode = ClickMode.valueOf(moveMode);

            return touch;
        }

        @Override
        public Touch[] newArray(int size) {
            return new Touch[size];
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Touch(");
        sb.append("id=");
        sb.append(this.id);
        sb.append(", posX=");
        sb.append(this.posX);
        sb.append(", posY=");
        sb.append(this.posY);
        sb.append(", keyCodes=");
        sb.append(this.keyCodes);
        sb.append(", axisX=");
        sb.append(this.axisX);
        sb.append(", axisY=");
        sb.append(this.axisY);
        sb.append(", radiusX=");
        sb.append(this.radiusX);
        sb.append(", radiusY=");
        sb.append(this.radiusY);
        sb.append(", speed=");
        sb.append(this.speed);
        sb.append(", step=");
        sb.append(this.step);
        sb.append(')');
        return sb.toString();
    }

    public int hashCode() {
        // Folds with multiplier 31 over the ten fields in constructor parameter order, keyCodes
        // fourth; the modes are left out, so touches that differ only in mode share a hash.
        return (((((((((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.posX)) * 31) + Integer.hashCode(this.posY)) * 31) + this.keyCodes.hashCode()) * 31) + Integer.hashCode(this.axisX)) * 31) + Integer.hashCode(this.axisY)) * 31) + Integer.hashCode(this.radiusX)) * 31) + Integer.hashCode(this.radiusY)) * 31) + Integer.hashCode(this.speed)) * 31) + Integer.hashCode(this.step);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Touch)) {
            return false;
        }
        Touch touch = (Touch) obj;
        if (this.id != touch.id) {
            return false;
        }
        if (this.posX != touch.posX) {
            return false;
        }
        if (this.posY != touch.posY) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keyCodes, touch.keyCodes)) {
            return false;
        }
        if (this.axisX != touch.axisX) {
            return false;
        }
        if (this.axisY != touch.axisY) {
            return false;
        }
        if (this.radiusX != touch.radiusX) {
            return false;
        }
        if (this.radiusY != touch.radiusY) {
            return false;
        }
        if (this.speed != touch.speed) {
            return false;
        }
        if (this.step != touch.step) {
            return false;
        }
        return true;
    }

    public Touch() {
        // Mask 1023 sets every bit the mask constructor reads, giving posX 1, posY 1, a new list,
        // axisX -1, axisY -1, speed 70 and step 20, so the null list argument is never used.
        this((List<Integer>) null, 1023);
    }

    /**
     * Bits of mask select defaults, and zero is used otherwise: 2 posX, 4 posY, 8 new list instead of
     * the given one, 16 axisX, 32 axisY, 256 speed, 512 step. id and both radii are always 0. With
     * bit 8 clear the given list must be non-null. For example, mask = 258 gives posX 1 and speed 70.
     */
    public Touch(List<Integer> keyCodes, int mask) {
        this(0, (mask & 2) != 0 ? 1 : 0, (mask & 4) != 0 ? 1 : 0, (mask & 8) != 0 ? new ArrayList() : keyCodes, (mask & 16) != 0 ? -1 : 0, (mask & 32) != 0 ? -1 : 0, 0, 0, (mask & 256) != 0 ? 70 : 0, (mask & 512) != 0 ? 20 : 0);
    }
}
