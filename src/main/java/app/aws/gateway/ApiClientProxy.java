/*
 * Adapts a gateway client object to ApiInvoker by calling the execute(ApiRequest) method declared
 * on config.apiClass against target via reflection. Each failure is logged and rethrown as a
 * RuntimeException, which ApiClient.callApi catches and reports as status 400.
 */
package app.aws.gateway;

import android.util.Log;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;

import mobile.api.ApiInvoker;

public class ApiClientProxy implements ApiInvoker {
    public final ApiClientInfo config;
    public final Object target;

    public ApiClientProxy(ApiClientInfo config, Object target) {
        this.config = config;
        this.target = target;
    }

    @Override
    public ApiResponse invoke(ApiRequest apiRequest) {
        try {
            // getDeclaredMethod finds only methods declared on apiClass itself, and target must be
            // an instance of that class.
            return (ApiResponse) this.config.apiClass.getDeclaredMethod("execute", ApiRequest.class).invoke(this.target, apiRequest);
        } catch (InvocationTargetException e) {
            Log.e(ApiClientInfo.getLogTag(), "API invocation failed.", e);
            e.printStackTrace();
            // When the target's exception arrives wrapped in an UndeclaredThrowableException, one
            // more level is unwrapped so the caller sees the real cause.
            if (e.getCause() == null || !(e.getCause() instanceof UndeclaredThrowableException)) {
                throw new RuntimeException(e.getCause());
            }
            throw new RuntimeException(e.getCause().getCause());
        } catch (NoSuchMethodException e2) {
            Log.e(ApiClientInfo.getLogTag(), "Unable to invoke wrapped client.", e2);
            e2.printStackTrace();
            throw new RuntimeException("Unable to invoke wrapped client.", e2);
        } catch (IllegalAccessException e3) {
            Log.e(ApiClientInfo.getLogTag(), "Unable to invoke wrapped client.", e3);
            e3.printStackTrace();
            throw new RuntimeException("Unable to invoke wrapped client.", e3);
        }
    }
}
