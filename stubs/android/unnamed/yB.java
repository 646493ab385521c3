// Stands in for a part of a library that is not served.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public abstract class yB {
    public static void a(Context context) throws GooglePlayServicesNotAvailableException {
    }
}
