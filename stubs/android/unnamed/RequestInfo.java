// Stands in for a part of a library that is not served.
package unnamed;

import java.lang.reflect.Method;

public final class RequestInfo {
    public static RequestInfo parseAnnotations(ServiceConfig config, Method method) {
        return new RequestInfo();
    }
}
