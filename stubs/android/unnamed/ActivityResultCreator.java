// Stands in for a part of a library that is not served.
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultCreator implements Parcelable.Creator<ActivityResultParcel> {
    @Override
    public ActivityResultParcel createFromParcel(Parcel in) {
        return new ActivityResultParcel(in.readInt(), in.readInt(), in.readParcelable(Intent.class.getClassLoader(), Intent.class));
    }

    @Override
    public ActivityResultParcel[] newArray(int size) {
        return new ActivityResultParcel[size];
    }
}
