package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * A {@link ApiCall2} that reports its failures to a {@link TaskCompletionSource}.
 */
public abstract class TaskResultCall extends ApiCall2 {

  public final TaskCompletionSource taskSource;

  public TaskResultCall(int method, TaskCompletionSource taskSource) {
    super(method);
    this.taskSource = taskSource;
  }

  /** Fails the task with the given status. */
  @Override
  public final void setFailedResult(Status status) {
    taskSource.d(new ApiException(status));
  }

  @Override
  public final void setException(Exception e) {
    taskSource.d(e);
  }

  /**
   * Invokes {@link #execute(ClientCall)} and fails the task on errors; a
   * {@link DeadObjectException} is rethrown after failing the task.
   */
  @Override
  public final void run(ClientCall clientApi) throws DeadObjectException {
    try {
      invokeExecute(clientApi);
    } catch (DeadObjectException e) {
      setFailedResult(ApiExceptions.toStatus(e));
      throw e;
    } catch (RemoteException e) {
      setFailedResult(ApiExceptions.toStatus(e));
    } catch (RuntimeException e) {
      taskSource.d(e);
    }
  }

  private void invokeExecute(ClientCall clientApi) throws RemoteException {
    execute(clientApi);
  }

  /** Performs the call. */
  public abstract void execute(ClientCall clientApi);
}
