/*
 * Holds a set of input profiles plus six integer settings and carries them through Android
 * Parcels. writeToParcel writes the six ints and then the profile list, and InjectMapCreator reads
 * them back in that same order, so the two must change together. Each InjectProfile in the list is
 * written and rebuilt by its own CREATOR. equals and hashCode cover all seven fields, and the list
 * is compared element by element.
 */
package inject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class InjectMap implements Parcelable {
    /**
     * Android looks up the unparcelling factory through this public static field named CREATOR, so
     * renaming or removing it stops an InjectMap from being read from a Parcel.
     */
    public static final InjectMapCreator CREATOR = new InjectMapCreator();

    public int changeProfileCode;
    public int virtualMouseCode;
    public int virtualMouseSpeed;
    public int virtualMouseStep;
    public int showViewsCode;
    public int screenshotCode;
    /**
     * A null list can be written, but it is read back as null and then rejected in
     * createFromParcel, and hashCode also needs it non-null.
     */
    public ArrayList<InjectProfile> profiles;

    public InjectMap(int changeProfileCode, int virtualMouseCode, int virtualMouseSpeed, int virtualMouseStep,
                     int showViewsCode, int screenshotCode, ArrayList<InjectProfile> profiles) {
        this.changeProfileCode = changeProfileCode;
        this.virtualMouseCode = virtualMouseCode;
        this.virtualMouseSpeed = virtualMouseSpeed;
        this.virtualMouseStep = virtualMouseStep;
        this.showViewsCode = showViewsCode;
        this.screenshotCode = screenshotCode;
        this.profiles = profiles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(changeProfileCode);
        parcel.writeInt(virtualMouseCode);
        parcel.writeInt(virtualMouseSpeed);
        parcel.writeInt(virtualMouseStep);
        parcel.writeInt(showViewsCode);
        parcel.writeInt(screenshotCode);
        // Each element is written with its class name, so the reader needs the InjectProfile class
        // loader to rebuild it.
        parcel.writeList(profiles);
    }

    public static final class InjectMapCreator implements Parcelable.Creator<InjectMap> {
        @Override
        public InjectMap createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            int changeProfileCode = parcel.readInt();
            int virtualMouseCode = parcel.readInt();
            int virtualMouseSpeed = parcel.readInt();
            int virtualMouseStep = parcel.readInt();
            int showViewsCode = parcel.readInt();

            int screenshotCode = parcel.readInt();

            // keep only the InjectProfile entries of the read list
            Iterable readProfiles = parcel.readArrayList(InjectProfile.class.getClassLoader());
            ArrayList<InjectProfile> profiles = null;
            if (readProfiles != null) {
                ArrayList<InjectProfile> filtered = new ArrayList<>();
                for (Object item : readProfiles) {
                    // Entries of any other type are dropped without error, so a list of three
                    // items with one foreign entry yields two profiles.
                    if (item instanceof InjectProfile) {
                        filtered.add((InjectProfile) item);
                    }
                }
                profiles = filtered;
            }
            // Throws when the parcel held a null list, while an empty list passes and gives an
            // empty profiles list.
            Intrinsics.checkNotNull(profiles);
            // The filtered list is copied once more, so the new map does not share its list with
            // this reader.
            return new InjectMap(changeProfileCode, virtualMouseCode, virtualMouseSpeed, virtualMouseStep, showViewsCode, screenshotCode, new ArrayList(profiles));
        }

        @Override
        public InjectMap[] newArray(int size) {
            return new InjectMap[size];
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InjectMap(");
        sb.append("changeProfileCode=");
        sb.append(changeProfileCode);
        sb.append(", virtualMouseCode=");
        sb.append(virtualMouseCode);
        sb.append(", virtualMouseSpeed=");
        sb.append(virtualMouseSpeed);
        sb.append(", virtualMouseStep=");
        sb.append(virtualMouseStep);
        sb.append(", showViewsCode=");
        sb.append(showViewsCode);
        sb.append(", screenshotCode=");
        sb.append(screenshotCode);
        sb.append(", profiles=");
        sb.append(this.profiles);
        sb.append(')');
        return sb.toString();
    }

    public int hashCode() {
        // Folds with multiplier 31 over the six ints in field order and then the list;
        // profiles.hashCode throws on a null list, unlike equals.
        return (((((((((((Integer.hashCode(changeProfileCode) * 31) + Integer.hashCode(virtualMouseCode)) * 31) + Integer.hashCode(virtualMouseSpeed)) * 31) + Integer.hashCode(virtualMouseStep)) * 31) + Integer.hashCode(showViewsCode)) * 31) + Integer.hashCode(screenshotCode)) * 31) + profiles.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InjectMap)) {
            return false;
        }
        InjectMap map = (InjectMap) obj;
        if (changeProfileCode != map.changeProfileCode) {
            return false;
        }
        if (virtualMouseCode != map.virtualMouseCode) {
            return false;
        }
        if (virtualMouseSpeed != map.virtualMouseSpeed) {
            return false;
        }
        if (virtualMouseStep != map.virtualMouseStep) {
            return false;
        }
        if (showViewsCode != map.showViewsCode) {
            return false;
        }
        if (screenshotCode != map.screenshotCode) {
            return false;
        }
        // areEqual treats two null lists as equal and otherwise uses ArrayList.equals, which
        // compares the profiles pairwise in order.
        return Intrinsics.areEqual(this.profiles, map.profiles);
    }

}
