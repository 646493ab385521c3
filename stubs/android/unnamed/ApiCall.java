// Stands in for a part of a library that is not served.
package unnamed;

public abstract class ApiCall {
    public ApiCall(ApiFeature[] features, boolean optionalOnly, int featureId) {
    }

    public abstract void handle(com.google.android.gms.common.api.a.b client, TaskResultSource result);

    public static final class Builder {
        public RemoteCall call;

        public static RemoteCall getCall(Builder builder) {
            return builder.call;
        }
    }
}
