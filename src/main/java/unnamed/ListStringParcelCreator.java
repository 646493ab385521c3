/*
 * Rebuilds a ListStringParcel from a SafeParcelable-style Parcel. Field id 1 fills the list, id 2
 * fills the string, and other ids go to SafeParcelReader.x; reading stops at the end position
 * taken first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ListStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.y(parcel);
        String text = null;

        ArrayList values = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.q(parcel);
            int fieldId = SafeParcelReader.i(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.x(parcel, header);
                } else {
                    text = SafeParcelReader.d(parcel, header);
                }
            } else {
                values = SafeParcelReader.e(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, end);
        // Either value stays null when its field is absent from the parcel.
        return new ListStringParcel(values, text);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ListStringParcel[size];
    }
}
