/*
 * Task that passes an EventInterceptor to the measurement service of a MeasurementClient.
 */
package unnamed;

import android.os.RemoteException;

public final class SetEventInterceptorTask extends BaseTask {
    public final EventInterceptor interceptor;
    public final MeasurementClient client;

    public SetEventInterceptorTask(MeasurementClient client, EventInterceptor interceptor) {
        super(client, true);
        this.client = client;
        this.interceptor = interceptor;
    }

    /**
     * The service is read when the task runs, not when it is built; a RemoteException from the
     * call propagates out of run.
     */
    @Override
    public final void run() throws RemoteException {
        ((MeasurementService) Preconditions.checkNotNull(MeasurementClient.getService(this.client))).setEventInterceptor(this.interceptor);
    }
}
