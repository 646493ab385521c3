/*
 * Counts success, failure and cancellation callbacks from a fixed number of tasks and settles one
 * TaskResultHolder when the counts reach totalCount. Every callback updates its counter under lock
 * and then calls checkCompletion inside the same lock, so the check never sees a partial update.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class TaskCompletionCounter implements TaskListener {
    public final int totalCount;
    public final TaskResultHolder completionSource;

    public final Object lock = new Object();
    public int successCount = 0;
    public int failureCount = 0;
    public int canceledCount = 0;
    /**
     * Each failure overwrites this, so the reported cause is the last one to arrive.
     */
    public Exception failure = null;
    public boolean canceled = false;

    public TaskCompletionCounter(int totalCount, TaskResultHolder completionSource) {
        this.totalCount = totalCount;
        this.completionSource = completionSource;
    }

    // Completes the source once every underlying task has reported back
    private final void checkCompletion() {
        // Failure wins over cancellation, which wins over success. With totalCount 3 and one
        // success, one cancel and one failure, the message reads "1 out of 3 underlying tasks
        // failed". The check runs only inside callbacks, so a totalCount of 0 completes nothing
        // here.
        if (this.successCount + this.failureCount + this.canceledCount == this.totalCount) {
            if (this.failure != null) {
                this.completionSource.setException(new ExecutionException(this.failureCount + " out of " + this.totalCount + " underlying tasks failed", this.failure));
            } else if (this.canceled) {
                this.completionSource.setCanceled();
            } else {
                this.completionSource.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            this.canceledCount++;
            this.canceled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        synchronized (this.lock) {
            this.failureCount++;
            this.failure = exception;
            checkCompletion();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        synchronized (this.lock) {
            this.successCount++;
            checkCompletion();
        }
    }
}
