package app.api.service;

/**
 * Used for both success and failure results; statusCode 400 with null data also marks a local
 * exception.
 */
public class ApiError<T> {
    @b.d.b.b0.b_2("statusCode")
    public int statusCode;

    @b.d.b.b0.b_2("data")
    public T data;
}
