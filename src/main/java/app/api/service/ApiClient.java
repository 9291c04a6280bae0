/*
 * Sends one request to an API Gateway stage on the calling thread and hands the parsed result to a
 * callback. callApi turns the query string into a parameter map, builds a request for the first
 * path of the ApiClientInfo with JSON headers, and runs it through the invoker that ApiRegistry
 * returns for info.apiClass. The response, or any exception, becomes an ApiResult. postAsync moves
 * a POST onto a new thread so the blocking call stays off the caller.
 */
package app.api.service;

import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.util.IOUtils;
import com.amazonaws.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiRegistry;
import app.aws.gateway.ApiClientInfo;
import map.india.river.gk.App;
import mobile.api.ApiInvoker;

/**
 * Builds ApiRequests from an ApiClientInfo and runs them through the registered invoker; callbacks
 * run inside a Runnable posted to the main thread.
 */
public class ApiClient {

    public static ApiClient instance = null;

    /**
     * Reads the whole body into a String; a null return is treated by callApi as a failure.
     */
    public final ApiResult parseResponse(ApiResponse response) {
        ApiResult result = new ApiResult();
        try {
            String responseData = IOUtils.toString(response.getContent());
            result.statusCode = response.getStatusCode();
            result.data = responseData;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    public final void callApi(final ApiClientInfo info, String query, String body, String method, final ApiCallback callback) {
        // Content-Length counts UTF-8 bytes, not chars: the body "é" gives 2. A null body gives 0.
        int bodySize = (body != null) ? body.getBytes(StringUtils.UTF8).length : 0;

        // Only null gets the default single lang parameter; an empty string is kept as is.
        if (query == null) {
            query = "lang=en_US";
        }

        String encodedQuery = "?" + query;

        ApiInvoker apiInvoker = ApiRegistry.registry.getInvoker(info.apiClass);

        // Strips every leading '?' but keeps a lone one: query "a=1" becomes "?a=1" then "a=1";
        // query "?a=1" gives "??a=1" then "a=1"; an empty query stays "?".
        while (encodedQuery.startsWith("?") && encodedQuery.length() > 1) {
            encodedQuery = encodedQuery.substring(1);
        }

        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseQuery(encodedQuery);
        List<UrlQuerySanitizer.ParameterValuePair> params = sanitizer.getParameterList();
        Map<String, String> parameters = new HashMap<>();

        // A repeated name keeps its last value in the HashMap, so a=1&a=2 sends a=2.
        for (UrlQuerySanitizer.ParameterValuePair parameterValuePair : params) {
            parameters.put(parameterValuePair.mParameter, parameterValuePair.mValue);
        }

        // Only the first configured path is used, so paths needs at least one entry.
        String path = info.paths[0];
        HashMap headers = new HashMap<String, String>();

        final ApiRequest request = new ApiRequest(apiInvoker.getClass().getSimpleName())
                .withPath(path)
                .withHttpMethod(HttpMethodName.valueOf(method))
                .withHeaders(headers)
                .addHeader("Content-Type", "application/json")
                .withParameters(parameters)
                .addHeader("Content-Length", String.valueOf(bodySize));

        if (body != null)
            request.withBody(body);

        try {
            // invoke returns the response directly, so this thread blocks until it arrives.
            final ApiResult response = parseResponse(apiInvoker.invoke(request));

            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs status 200 exactly; a 201 or 204 still goes to onFailure
                        // with its parsed result.
                        if (response != null && response.statusCode == 200 && response.data != null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(response);
                        }
                    }
                });
            }

        } catch (Exception e) {
            App.instance.reportError(e);
            final ApiResult error = new ApiResult();
            // Any local exception, network or other, is reported as statusCode 400 with null data.
            error.statusCode = 400;

            Log.e("AwsServices", "main call error exception = " + e.getMessage());
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error);
                    }
                });
            }

        }
    }

    /**
     * Created on the first call and returned on every later call.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;

    }

    /**
     * When body is null, empty or "[]", nothing is sent and the callback is never called.
     */
    public void postAsync(final ApiClientInfo info, final String query, final String body, final ApiCallback callback) {
        if (!TextUtils.isEmpty(body) && !body.equalsIgnoreCase("[]")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    callApi(info, query, body, "POST", callback);
                }
            }).start();
        }

    }
}
