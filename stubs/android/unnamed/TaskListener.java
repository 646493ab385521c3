// Stands in for a part of a library that is not served.
package unnamed;

public interface TaskListener {
    void onCanceled();

    void onFailure(Exception exception);

    void onSuccess(Object result);
}
