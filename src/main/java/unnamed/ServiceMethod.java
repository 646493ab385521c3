/*
 * Checks a reflected service method and builds the object that runs it. The request details are
 * parsed from its annotations first. The generic return type is then rejected if it contains a
 * type variable or wildcard, or is void. CallAdapters.create returns the ServiceMethod whose
 * invoke takes the call arguments.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public abstract class ServiceMethod {
    public static ServiceMethod parseAnnotations(ServiceConfig config, Method method) {
        RequestInfo requestInfo = RequestInfo.parseAnnotations(config, method);
        Type genericReturnType = method.getGenericReturnType();
        if (MethodUtils.containsTypeVariableOrWildcard(genericReturnType)) {
            throw MethodUtils.methodError(method,
                    "Method return type must not include a type variable or wildcard: %s",
                    genericReturnType);
        }
        if (genericReturnType == void.class) {
            throw MethodUtils.methodError(method, "Service methods cannot return void.");
        }
        return CallAdapters.create(config, method, requestInfo);
    }

    public abstract Object invoke(Object[] args);
}
