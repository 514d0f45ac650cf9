// Stand-in for the platform's service dispatch: calls services registered in this process; the promotion service's stand-in is registered from the start.
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kd.occ.ocdpm.service.PromotionItemQueryService;

public class DispatchServiceHelper {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        registerService("ocdpm", "PromotionItemQueryService", new PromotionItemQueryService());
    }

    /** Registers a service under an app; this is how the host side provides one. */
    public static void registerService(String appId, String serviceName, Object service) {
        SERVICES.put(appId + "/" + serviceName, service);
    }

    /** Calls the public method of that name and parameter count on the registered service. */
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName,
            Object... params) {
        // This stub ignores cloudId, unlike the platform's dispatch, which routes the call by
        // cloud and app.
        Object service = SERVICES.get(appId + "/" + serviceName);
        if (service == null) {
            throw new IllegalArgumentException("Unknown service " + appId + "/" + serviceName);
        }
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
                try {
                    return method.invoke(service, params);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("Service call " + serviceName + "." + methodName + " failed", e);
                }
            }
        }
        throw new IllegalArgumentException("Unknown method " + serviceName + "." + methodName);
    }
}
