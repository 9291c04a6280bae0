// Stand-in for the AWS API Gateway client's ApiClientFactory (aws-android-sdk-apigateway-core is
// not served): builds a client whose execute(ApiRequest) sends the request over plain HTTP. It
// does not sign requests; the credentials provider is kept only. The endpoint is the system
// property "apigateway.endpoint" when set, else the client interface's @Service endpoint.
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ApiClientFactory {
    public static final String ENDPOINT_PROPERTY = "apigateway.endpoint";

    private AWSCredentialsProvider credentialsProvider;

    public ApiClientFactory credentialsProvider(AWSCredentialsProvider provider) {
        credentialsProvider = provider;
        return this;
    }

    public <T> T build(final Class<T> apiClass) {
        final Service service = apiClass.getAnnotation(Service.class);
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Read at each call, so a run or test can point the client at this machine.
                String endpoint = System.getProperty(ENDPOINT_PROPERTY, service.endpoint());
                switch (method.getName()) {
                    case "toString":
                        return apiClass.getSimpleName() + "[" + endpoint + "]";
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    case "execute":
                        if (args != null && args.length == 1 && args[0] instanceof ApiRequest) {
                            return execute(endpoint, (ApiRequest) args[0]);
                        }
                        break;
                    default:
                        break;
                }
                // Any other interface method, including a generated operation method, fails here
                // with UnsupportedOperationException; the library's client instead builds and
                // sends a request from that method's annotations.
                throw new UnsupportedOperationException(method.toString());
            }
        };
        return apiClass.cast(Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[] {apiClass}, handler));
    }

    static ApiResponse execute(String endpoint, ApiRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlFor(endpoint, request)).openConnection();
            connection.setRequestMethod(request.getHttpMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (!"Content-Length".equalsIgnoreCase(header.getKey())) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            HttpMethodName method = request.getHttpMethod();
            boolean carriesBody = method == HttpMethodName.POST || method == HttpMethodName.PUT || method == HttpMethodName.PATCH;
            if (carriesBody && request.getBody() != null) {
                byte[] body = request.getBody().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream content = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new ApiResponse(status, connection.getResponseMessage(),
                    content != null ? content : new ByteArrayInputStream(new byte[0]));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String urlFor(String endpoint, ApiRequest request) throws IOException {
        StringBuilder url = new StringBuilder(endpoint);
        if (request.getPath() != null) {
            url.append(request.getPath());
        }
        String separator = "?";
        for (Map.Entry<String, String> parameter : request.getParameters().entrySet()) {
            url.append(separator).append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
            separator = "&";
        }
        return url.toString();
    }
}
