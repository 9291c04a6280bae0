package app.api.service;

/**
 * Both methods receive an ApiError; onFailure's argument is null when the response body could not
 * be read.
 */
public abstract class ApiCallback<T> {
    public abstract void onFailure(ApiError<T> error);

    public abstract void onSuccess(ApiError<T> result);
}
