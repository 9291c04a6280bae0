/*
 * Declares the execute call for the development stage; @Service gives that stage's base endpoint.
 */
package app.aws.gateway.dev;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

//devGateway
@Service(endpoint = "https://DEV_API_ID.execute-api.ap-southeast-1.amazonaws.com/Development")
public interface DevGatewayApi {
    ApiResponse execute(ApiRequest request);

}
