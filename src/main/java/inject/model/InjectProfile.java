package inject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A named profile holding touch and key mappings. It is parceled as name, then touches list, then
 * keyers list, in that order.
 */
public final class InjectProfile implements Parcelable {
    public static final InjectProfileCreator CREATOR = new InjectProfileCreator();

    public final String name;
    public ArrayList<Touch> touches;
    public ArrayList<Key> keyers;


    /**
     * Only name is checked. touches and keyers may be null here, but hashCode needs both non-null,
     * and a null list reaches Checks.checkNotNull when read back.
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
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeList(this.touches);
        parcel.writeList(this.keyers);
    }

    public static final class InjectProfileCreator implements Parcelable.Creator<InjectProfile> {
        @Override
        public InjectProfile createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String readString = parcel.readString();
            // A null name read back becomes the empty string, so a profile never holds a null
            // name.
            if (readString == null) {
                readString = "";
            }
            // Entries that are not Touch are dropped, so a mixed list reads back shorter instead
            // of failing a cast.
            List readArrayList = parcel.readArrayList(Touch.class.getClassLoader());
            Object obj = null;
            if (readArrayList != null) {
                ArrayList arrayList = new ArrayList();
                for (Object next : readArrayList) {
                    if (next instanceof Touch) {
                        arrayList.add(next);
                    }
                }
                obj = arrayList;
            }
            Intrinsics.checkNotNull(obj);
            ArrayList touches = new ArrayList((ArrayList) obj);
            // Keys are read after touches to match the write order, and non-Key entries are
            // dropped the same way.
            List readArrayList2 = parcel.readArrayList(Key.class.getClassLoader());
            Object obj2 = null;
            if (readArrayList2 != null) {
                ArrayList arrayList2 = new ArrayList();
                for (Object next2 : readArrayList2) {
                    if (next2 instanceof Key) {
                        arrayList2.add(next2);
                    }
                }
                obj2 = arrayList2;
            }
            Intrinsics.checkNotNull(obj2);
            return new InjectProfile(readString, touches, new ArrayList<>((ArrayList<Key>) obj2));
        }

        @Override
        public InjectProfile[] newArray(int i) {
            return new InjectProfile[i];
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
        return (((this.name.hashCode() * 31) + this.touches.hashCode()) * 31) + this.keyers.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InjectProfile)) {
            return false;
        }
        InjectProfile useVar = (InjectProfile) obj;
        if (!Intrinsics.areEqual(this.name, useVar.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.touches, useVar.touches)) {
            return false;
        }
        return Intrinsics.areEqual(this.keyers, useVar.keyers);
    }

}
