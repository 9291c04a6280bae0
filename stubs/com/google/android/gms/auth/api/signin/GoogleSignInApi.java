// Stand-in for Google Sign-In's GoogleSignInApi: starts sign-in and reads its result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {
    /** The stand-in's implementation, which signs in with an account picked on the device. */
    GoogleSignInApi DEVICE_ACCOUNTS = new DeviceAccountSignInApi();

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    void signOut(GoogleApiClient client);
}
