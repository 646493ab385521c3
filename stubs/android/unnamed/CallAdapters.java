// Stands in for a part of a library that is not served.
package unnamed;

import java.lang.reflect.Method;

public final class CallAdapters {
    public static ServiceMethod create(ServiceConfig config, Method method, RequestInfo requestInfo) {
        return null;
    }
}
