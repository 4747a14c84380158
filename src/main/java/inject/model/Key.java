/*
 * Maps a list of input key codes to one output key under an id and carries it through Android
 * Parcels. The parcel holds id, outputKey and then the key code list, and KeyCreator reads them
 * back in that order into a fresh list. equals and hashCode cover all three fields.
 */
package inject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Key implements Parcelable {
    public static final KeyCreator CREATOR = new KeyCreator();
    public final int id;
    public final int outputKey;
    public List<Integer> keyCodes;

    public Key(int id, int outputKey, List<Integer> keyCodes) {
        Intrinsics.checkParameterIsNotNull(keyCodes, "keyCodes");
        this.id = id;
        this.outputKey = outputKey;
        this.keyCodes = keyCodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.id);
        parcel.writeInt(this.outputKey);
        parcel.writeList(this.keyCodes);
    }

    public static final class KeyCreator implements Parcelable.Creator<Key> {
        @Override
        public Key createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Java evaluates arguments left to right, so the first readInt gives id and the second
            // outputKey, matching the write order.
            Key key = new Key(parcel.readInt(), parcel.readInt(), new ArrayList<>());
            // readList appends the parcelled codes to the empty list just given to the
            // constructor, filling key.keyCodes in place.
            parcel.readList(key.keyCodes, Integer.TYPE.getClassLoader());
            return key;
        }

        @Override
        public Key[] newArray(int size) {
            return new Key[size];
        }
    }

    /**
     * Gives id 0, outputKey 0 and a new, empty, mutable key code list.
     */
    public Key() {
        this(0, 0, new ArrayList<>());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Key(");
        sb.append("id=");
        sb.append(this.id);
        sb.append(", outputKey=");
        sb.append(this.outputKey);
        sb.append(", keyCodes=");
        sb.append(this.keyCodes);
        sb.append(')');
        return sb.toString();
    }

    public int hashCode() {
        // Folds with multiplier 31; for example id 1, outputKey 2 and an empty list (hash 1) give
        // (1*31+2)*31+1 = 1024.
        return (((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.outputKey)) * 31) + this.keyCodes.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Key)) {
            return false;
        }
        Key key = (Key) obj;
        if (this.id != key.id) {
            return false;
        }
        if (this.outputKey != key.outputKey) {
            return false;
        }
        return Intrinsics.areEqual(this.keyCodes, key.keyCodes);
    }
}
