// Stands in for a part of a library that is not served.
package unnamed;

public interface RemoteCall {
    void execute(com.google.android.gms.common.api.a.b client, TaskResultSource result);
}
