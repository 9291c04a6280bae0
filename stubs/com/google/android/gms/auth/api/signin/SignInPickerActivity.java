// Stand-in for Google Sign-In's account chooser (the sign-in service is not rebuilt): lists the
// device's Google accounts and returns the picked one's profile in the result Intent's extras,
// which DeviceAccountSignInApi reads. Cancelling, or having no account, returns RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class SignInPickerActivity extends Activity {
    static final String EXTRA_ID = "id";
    static final String EXTRA_DISPLAY_NAME = "displayName";
    static final String EXTRA_GIVEN_NAME = "givenName";
    static final String EXTRA_FAMILY_NAME = "familyName";
    static final String EXTRA_PHOTO_URL = "photoUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recent Android versions this lists only the Google accounts made visible to this app,
        // so it can come back empty and cancel where the library's own chooser would still offer
        // the user's accounts.
        final Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        new AlertDialog.Builder(this)
                .setTitle("Choose an account")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK, resultFor(accounts[which]));
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }

    private Intent resultFor(Account account) {
        String displayName = userData(account, EXTRA_DISPLAY_NAME);
        return new Intent()
                .putExtra(EXTRA_ID, account.name)
                .putExtra(EXTRA_DISPLAY_NAME, displayName != null ? displayName : account.name)
                .putExtra(EXTRA_GIVEN_NAME, userData(account, EXTRA_GIVEN_NAME))
                .putExtra(EXTRA_FAMILY_NAME, userData(account, EXTRA_FAMILY_NAME))
                .putExtra(EXTRA_PHOTO_URL, userData(account, EXTRA_PHOTO_URL));
    }

    /** Another app's account data may be closed to this app; that reads as absent. */
    private String userData(Account account, String key) {
        try {
            return AccountManager.get(this).getUserData(account, key);
        } catch (SecurityException e) {
            return null;
        }
    }
}
