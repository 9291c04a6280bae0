// Stand-in sign-in for Google Sign-In's GoogleSignInApi (the service is not rebuilt): the user
// picks one of the device's Google accounts in SignInPickerActivity and that account is the
// signed-in account. No token is fetched and no session is kept.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

final class DeviceAccountSignInApi implements GoogleSignInApi {
    /** Non-zero status for a sign-in that was cancelled or gave no account. */
    static final int SIGN_IN_CANCELLED = 1;

    @Override
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInPickerActivity.class);
    }

    @Override
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        Bundle extras = data != null ? data.getExtras() : null;
        if (extras == null || extras.getString(SignInPickerActivity.EXTRA_ID) == null) {
            return new GoogleSignInResult(new Status(SIGN_IN_CANCELLED), null);
        }
        String photoUrl = extras.getString(SignInPickerActivity.EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(
                extras.getString(SignInPickerActivity.EXTRA_ID),
                extras.getString(SignInPickerActivity.EXTRA_DISPLAY_NAME),
                extras.getString(SignInPickerActivity.EXTRA_GIVEN_NAME),
                extras.getString(SignInPickerActivity.EXTRA_FAMILY_NAME),
                photoUrl != null ? Uri.parse(photoUrl) : null);
        return new GoogleSignInResult(new Status(0), account);
    }

    /** No-op: the stand-in keeps no session, so there is nothing to forget. */
    @Override
    public void signOut(GoogleApiClient client) {
    }
}
