/*
 * Holds a named profile of touch mappings and key mappings and carries it through Android Parcels.
 * writeToParcel writes the name and then the two lists, and InjectProfileCreator reads the same
 * three values in the same order, keeping only elements of the expected type in each list. Touch
 * and Key elements are each written and rebuilt by their own CREATOR. equals compares all three
 * fields, with lists compared element by element.
 */
package inject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InjectProfile implements Parcelable {
    /**
     * Android looks up this field by the name CREATOR when a profile is read from a Parcel,
     * including as an element of an InjectMap's list.
     */
    public static final InjectProfileCreator CREATOR = new InjectProfileCreator();

    public final String name;
    public ArrayList<Touch> touches;
    public ArrayList<Key> keyers;


    /**
     * Only name is checked. touches and keyers may be null here, but hashCode needs both non-null,
     * and a null list reaches Intrinsics.checkNotNull when read back.
     */
    public InjectProfile(final String name, final ArrayList<Touch> touches, ArrayList<Key> keyers) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.touches = touches;
        this.keyers = keyers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeList(this.touches);
        parcel.writeList(this.keyers);
    }

    public static final class InjectProfileCreator implements Parcelable.Creator<InjectProfile> {
        @Override
        public InjectProfile createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String name = parcel.readString();
            // A null name in the parcel becomes an empty string, because the constructor rejects a
            // null name.
            if (name == null) {
                name = "";
            }
            List readTouches = parcel.readArrayList(Touch.class.getClassLoader());
            Object touchList = null;
            if (readTouches != null) {
                ArrayList filteredTouches = new ArrayList();
                for (Object item : readTouches) {
                    // Anything that is not a Touch is dropped without error; only a null list
                    // makes the check below throw.
                    if (item instanceof Touch) {
                        filteredTouches.add(item);
                    }
                }
                touchList = filteredTouches;
            }
            Intrinsics.checkNotNull(touchList);
            // A fresh copy of the filtered list is stored, and touches must be read before keyers
            // because that is the write order.
            ArrayList touches = new ArrayList((ArrayList) touchList);
            List readKeyers = parcel.readArrayList(Key.class.getClassLoader());
            Object keyerList = null;
            if (readKeyers != null) {
                ArrayList filteredKeyers = new ArrayList();
                for (Object item : readKeyers) {
                    if (item instanceof Key) {
                        filteredKeyers.add(item);
                    }
                }
                keyerList = filteredKeyers;
            }
            // As with touches, a null keyer list throws here, while an empty one gives an empty
            // list.
            Intrinsics.checkNotNull(keyerList);
            return new InjectProfile(name, touches, new ArrayList<>((ArrayList<Key>) keyerList));
        }

        @Override
        public InjectProfile[] newArray(int size) {
            return new InjectProfile[size];
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InjectProfile(");
        sb.append("name=");
        sb.append(name);
        sb.append(", touches=");
        sb.append(this.touches);
        sb.append(", keyers=");
        sb.append(this.keyers);
        sb.append(')');
        return sb.toString();
    }

    public int hashCode() {
        // Folds with multiplier 31 over name, touches and keyers, and throws if either list is
        // null, though equals accepts nulls.
        return (((this.name.hashCode() * 31) + this.touches.hashCode()) * 31) + this.keyers.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InjectProfile)) {
            return false;
        }
        InjectProfile profile = (InjectProfile) obj;
        if (!Intrinsics.areEqual(this.name, profile.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.touches, profile.touches)) {
            return false;
        }
        return Intrinsics.areEqual(this.keyers, profile.keyers);
    }

}
