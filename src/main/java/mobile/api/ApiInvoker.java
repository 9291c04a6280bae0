package mobile.api;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;

/**
 * Runs one API Gateway request and returns its response.
 */
public interface ApiInvoker {
    ApiResponse invoke(ApiRequest request);
}
