/*
 * Builds a signed API Gateway client from the Cognito credentials and records it in the shared
 * ApiRegistry, so that later lookups by name or by API class find it. ApiRegistry is backed by
 * HashMaps, so any lookup made before init runs returns null.
 */
package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

import app.aws.auth.CognitoSetup;
import app.aws.gateway.ApiClientInfo;
import app.aws.gateway.ApiClientProxy;
import app.aws.gateway.dev.DevGatewayApi;
import app.aws.gateway.prod.ProdGatewayApi;

/**
 * Sets up the Cognito credentials and registers the users API client ("spanaUsers"): the
 * Development stage in a debuggable build, prod otherwise.
 */
public class AppConfig {

    public static void init(Context context) {
        CognitoSetup cognitoSetup = new CognitoSetup(context, new ClientConfiguration());
        // The debuggable setting is one bit inside ApplicationInfo.flags, so it is tested with a
        // mask rather than by comparing the whole value.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Class<?> apiClass = debuggable ? DevGatewayApi.class : ProdGatewayApi.class;
        Object client = new ApiClientFactory()
                .credentialsProvider(cognitoSetup.credentials)
                .build(apiClass);
        // The endpoint is read from the chosen interface's @Service annotation, so it follows the
        // same dev or prod choice as the client.
        String endpoint = apiClass.getAnnotation(Service.class).endpoint();
        ApiClientInfo info = new ApiClientInfo("spanaUsers", "The users' profiles", endpoint,
                new String[]{"/users"}, apiClass);
        // The registry keys the info by "spanaUsers" and the invoker by apiClass, so calling init
        // a second time replaces both entries.
        ApiRegistry.registry.register(info, new ApiClientProxy(info, client));
    }
}
