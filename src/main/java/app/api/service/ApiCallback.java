package app.api.service;

/**
 * Both methods receive an ApiResult; onFailure's argument is null when the response body could not
 * be read.
 */
public abstract class ApiCallback<T> {
    public abstract void onFailure(ApiResult<T> error);

    public abstract void onSuccess(ApiResult<T> result);
}
