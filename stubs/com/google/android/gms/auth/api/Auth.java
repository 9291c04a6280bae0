// Stand-in for Google Sign-In's Auth entry point: the sign-in API key and the stand-in's sign-in
// implementation, which picks a Google account on the device (see signin.SignInPickerActivity).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi GoogleSignInApi = com.google.android.gms.auth.api.signin.GoogleSignInApi.DEVICE_ACCOUNTS;

    private Auth() {
    }
}
