// Stands in for a part of a library that is not served.
package unnamed;

import android.os.RemoteException;

public abstract class BaseTask {
    public BaseTask(MeasurementClient client, boolean blocking) {
    }

    public abstract void run() throws RemoteException;
}
