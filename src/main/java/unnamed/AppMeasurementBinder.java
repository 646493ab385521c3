/*
 * Declares the binder contract of a measurement service, so an implementation can be passed across
 * a process boundary. Most calls take a CallerInfo that names the caller. Events, bundles and
 * listeners go in, and lists come back for string keys and flags. All but three methods declare
 * RemoteException for a failed remote call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AppMeasurementBinder extends IInterface {
    void sendRequest(ServiceRequest request, CallerInfo caller) throws RemoteException;

    /**
     * Declares no RemoteException, and neither do sendEventFor and setListener, so implementations
     * cannot throw that checked exception from these three calls.
     */
    List queryForCaller(CallerInfo caller, boolean flag);

    List queryWithCaller(String first, String second, CallerInfo caller) throws RemoteException;

    void sendTimed(long time, String first, String second, String third) throws RemoteException;

    void sendEvent(EventParams event, CallerInfo caller) throws RemoteException;

    void registerCaller(CallerInfo caller) throws RemoteException;

    void setBundle(Bundle bundle, CallerInfo caller) throws RemoteException;

    List queryWithFlag(String first, String second, boolean flag, CallerInfo caller) throws RemoteException;

    byte[] encodeEvent(EventParams event, String key) throws RemoteException;

    void updateCaller(CallerInfo caller) throws RemoteException;

    String describeCaller(CallerInfo caller) throws RemoteException;

    void refreshCaller(CallerInfo caller) throws RemoteException;

    void clearCaller(CallerInfo caller) throws RemoteException;

    void sendEventFor(EventParams event, String first, String second);

    void addListener(ListenerBinder listener, CallerInfo caller) throws RemoteException;

    void setListener(ListenerBinder listener);

    List queryAll(String first, String second, String third, boolean flag) throws RemoteException;

    List queryByKeys(String first, String second, String third) throws RemoteException;
}
