/*
 * Ends a login request. On success it stores the email through AppPrefs.setUser and then calls
 * LoginAcitivity.finishLogin. On failure it calls finishLogin without storing anything.
 */
package login;

import app.api.service.ApiCallback;
import app.api.service.ApiResult;
import app.util.AppPrefs;

import map.india.river.gk.common.activity.LoginAcitivity;

public class LoginCallback extends ApiCallback {
    public final LoginAcitivity activity;
    public final String email;

    public LoginCallback(LoginAcitivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(ApiResult result) {
        AppPrefs.setUser(email);
        LoginAcitivity.finishLogin(activity);
    }

    @Override
    public void onFailure(ApiResult error) {
        LoginAcitivity.finishLogin(activity);
    }
}
