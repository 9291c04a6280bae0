/*
 * Holds an HTTP status and payload; Gson maps the statusCode and data keys.
 */
package app.api.service;

import com.google.gson.annotations.SerializedName;

public class ApiResult<T> {
    @SerializedName("statusCode")
    public int statusCode;

    @SerializedName("data")
    public T data;
}
