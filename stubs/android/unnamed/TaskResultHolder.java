// Stands in for a part of a library that is not served.
package unnamed;

public interface TaskResultHolder {
    void setException(Exception exception);

    void setCanceled();

    void setResult(Object result);
}
