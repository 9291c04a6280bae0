/*
 * Declares the execute call for the production stage; @Service gives that stage's base endpoint.
 */
package app.aws.gateway.prod;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

@Service(endpoint = "https://PROD_API_ID.execute-api.ap-southeast-1.amazonaws.com/prod")
public interface ProdGatewayApi {
    ApiResponse execute(ApiRequest request);

}
