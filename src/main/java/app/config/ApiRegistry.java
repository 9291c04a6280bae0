package app.config;

import java.util.HashMap;
import java.util.Map;

import app.aws.gateway.ApiClientInfo;
import mobile.api.ApiInvoker;

/**
 * The API clients AppConfig registers: each description by its name, each invoker by its API class.
 */
public class ApiRegistry {

    public static final ApiRegistry registry = new ApiRegistry();

    public final Map<String, ApiClientInfo> clients = new HashMap<>();
    public final Map<Class<?>, ApiInvoker> invokers = new HashMap<>();

    public void register(ApiClientInfo info, ApiInvoker invoker) {
        clients.put(info.name, info);
        invokers.put(info.apiClass, invoker);
    }

    public ApiClientInfo getClientInfo(String name) {
        return clients.get(name);
    }

    public ApiInvoker getInvoker(Class<?> apiClass) {
        return invokers.get(apiClass);
    }
}
