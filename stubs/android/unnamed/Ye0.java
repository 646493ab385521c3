// Stands in for a part of a library that is not served.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public class Ye0 {
    public static Ye0 a(Context context, Object renderer) {
        return new Ye0();
    }

    public MapDelegateView w0(BF wrappedContext) throws RemoteException {
        return null;
    }
}
