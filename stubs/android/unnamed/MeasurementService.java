// Stands in for a part of a library that is not served.
package unnamed;

import android.os.RemoteException;

public interface MeasurementService {
    void setEventInterceptor(EventInterceptor interceptor) throws RemoteException;
}
