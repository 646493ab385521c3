/*
 * Rebuilds a FiveFieldParcel from a Parcel written in SafeParcelable form. createFromParcel first
 * reads an end position. It then loops over field headers until the parcel position reaches that
 * end, routing ids 1, 4 and 5 to int values and ids 2 and 3 to booleans. newArray supplies typed
 * arrays for the Parcelable.Creator contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FiveFieldParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.y(parcel);
        int value1 = 0;

        boolean flag2 = false;
        boolean flag3 = false;
        int value4 = 0;
        int value5 = 0;
        // Fields may come in any order. A field that never appears keeps its 0 or false default,
        // and any id other than 1 to 5 is handed with its header to SafeParcelReader.x.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.q(parcel);
            int fieldId = SafeParcelReader.i(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                SafeParcelReader.x(parcel, header);
                            } else {
                                value5 = SafeParcelReader.s(parcel, header);
                            }
                        } else {
                            value4 = SafeParcelReader.s(parcel, header);
                        }
                    } else {
                        flag3 = SafeParcelReader.j(parcel, header);
                    }
                } else {
                    flag2 = SafeParcelReader.j(parcel, header);
                }
            } else {
                value1 = SafeParcelReader.s(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, end);
        // The constructor arguments follow field ids 1 to 5 in order.
        return new FiveFieldParcel(value1, flag2, flag3, value4, value5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FiveFieldParcel[size];
    }
}
