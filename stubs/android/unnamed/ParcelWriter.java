// Stands in for a part of a library that is not served.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    public static int beginHeader(Parcel dest) {
        return dest.dataPosition();
    }

    public static void writeInt(Parcel dest, int id, int value) {
        dest.writeInt(value);
    }

    public static void writeParcelable(Parcel dest, int id, Parcelable value, int flags, boolean writeNull) {
        dest.writeParcelable(value, flags);
    }

    public static void finishHeader(Parcel dest, int headerStart) {
    }
}
