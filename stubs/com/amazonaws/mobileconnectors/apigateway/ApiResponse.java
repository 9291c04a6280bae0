// Stand-in for the AWS API Gateway client's ApiResponse (aws-android-sdk-apigateway-core is not
// served): the status and body of one call.
package com.amazonaws.mobileconnectors.apigateway;

import java.io.InputStream;

public class ApiResponse {
    private final int statusCode;
    private final String statusText;
    private final InputStream content;

    ApiResponse(int statusCode, String statusText, InputStream content) {
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public InputStream getContent() {
        return content;
    }
}
