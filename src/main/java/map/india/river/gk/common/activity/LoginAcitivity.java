/*
 * Runs a Google sign-in and sends the signed-in user's profile to a server. onCreate builds
 * sign-in options that ask for email and a plus.login scope, builds the client, and reads two
 * boolean extras. onStart connects the client and may start sign-in on its own after a short
 * delay; onStop disconnects it. signIn launches the account picker under request code 1001, and
 * onActivityResult copies the chosen account into the shared user field, turns it into JSON and
 * posts it. navigateAfterLogin then returns to the caller or opens MainActivity.
 */
package map.india.river.gk.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import login.LoginCallback;
import app.base.activity.ToolbarActivity;
import ui.progress.ProgressDialogs;
import app.api.service.ApiClient;
import app.config.ApiRegistry;
import app.user.UserProfile;

import map.india.river.gk.App;
import map.india.river.gk.MainActivity;
import map.india.river.gk.R;

/**
 * Sign-in screen. A Google sign-in result under request code 1001 becomes a UserProfile, which
 * goes as JSON to ApiClient.postAsync with a LoginCallback. After login it either hands RESULT_OK
 * back to the caller or opens MainActivity, depending on the "currentGk" extra.
 */
public class LoginAcitivity extends ToolbarActivity implements View.OnClickListener{

    /**
     * Built once in onCreate, connected in onStart and disconnected in onStop, so signIn can only
     * launch the picker while the activity is started and the client has finished connecting.
     */
    public GoogleApiClient apiClient;

    /**
     * Read from the "loginCliked" extra. The delayed runnable in onStart clears it before calling
     * signIn, so the automatic sign-in fires at most once for each true value.
     */
    public boolean loginClicked;

    /**
     * Read from the "currentGk" extra. When true, navigateAfterLogin finishes with RESULT_OK; when
     * false, it starts MainActivity and leaves this screen on the back stack.
     */
    public boolean currentGk;

    public SignInButton signInButton;

    /**
     * One instance is reused on every sign-in attempt; each success overwrites its fields before
     * they are serialized.
     */
    public UserProfile user = new UserProfile();

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //If the requestCode is the Google Sign In code that we defined at starting
        if (requestCode == 1001) {

            // The dialog is shown before the result is checked, so each branch below must dismiss
            // it or leave that to the login callback.
            ProgressDialogs.show(this, "Please wait..");
            //Getting the GoogleSignInResult
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null or unsuccessful result goes to the else branch, which only logs and may show
            // a connectivity toast.
            if (signInResult != null && signInResult.isSuccess()) {
                //Google Sign In was successful
                GoogleSignInAccount account = signInResult.getSignInAccount();
                try {
                    user.displayName = account.getDisplayName();
                    user.setFirstName(account.getGivenName());
                    user.setLastName(account.getFamilyName());
                    if (account.getPhotoUrl() != null)
                        user.setPhotoUrl(account.getPhotoUrl().toString());
                    user.setAccountId(account.getId());
                    // The same JSON string is both the request body and the data handed to
                    // LoginCallback.
                    final String userData = App.gson.toJson(user, UserProfile.class);
                    // The target endpoint comes from the "spanaUsers" entry in ApiRegistry; the
                    // call is asynchronous, so this method returns before the server answers.
                    ApiClient.getInstance().postAsync(ApiRegistry.registry.getClientInfo("spanaUsers"), null, userData, new LoginCallback(this, userData));

                } catch (Exception e) {
                    App.instance.reportError(e);
                    Log.e("LoginAcitivity", e.getMessage());
                    // On success the dialog stays up until LoginCallback finishes the login.
                    ProgressDialogs.dismiss();
                }
            } else {
                //Sign in failed; tell the user if there is no internet connection
                Log.e("LoginAcitivity", String.valueOf(signInResult != null ? signInResult.getStatus() : null));
                ProgressDialogs.dismiss();
                // Used as a 0/1 flag. It stays 0 when the manager is missing or an exception
                // occurs, so the toast also shows in those cases.
                int isConnected = 0;
                try {
                    ConnectivityManager connMgr = (ConnectivityManager) this
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connMgr == null) {
                        Log.e("LoginAcitivity", "couldn't get connectivity manager");
                    } else {
                        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
                        // Example: no active network gives 0 and the toast shows; a connected
                        // network gives 1 and the failure is only logged.
                        isConnected = (activeNetworkInfo != null && activeNetworkInfo.isConnected()) ? 1 : 0;
                    }
                } catch (Exception e) {
                    App.instance.reportError(e);
                    Log.e("Connectivity Exception", "Exception AT isInternetConnection");
                    isConnected = 0;
                }
                if (isConnected == 0) {
                    Toast.makeText(this, "Plase connect to internet", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        signInButton = findViewById(R.id.btn_gmail_login);
        signInButton.setOnClickListener(this);

        // DEFAULT_SIGN_IN supplies the ID and basic profile; email and the plus.login scope are
        // requested on top of it.
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        Scope plusLoginScope = new Scope("https://www.googleapis.com/auth/plus.login");
        optionsBuilder.requestScopes(plusLoginScope);
        optionsBuilder.requestEmail();
        GoogleSignInOptions gso = optionsBuilder.build();

        if (apiClient == null) {
            // Built on the application context rather than this activity's context.
            GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this.getApplicationContext());
            apiClientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
            apiClient = apiClientBuilder.build();
        }

        if (getIntent() != null) {
            loginClicked = getIntent().getBooleanExtra("loginCliked", false);
            currentGk = getIntent().getBooleanExtra("currentGk", false);
        }
    }

    /**
     * Static entry that takes the activity as an argument and forwards to navigateAfterLogin.
     */
    public static void finishLogin( LoginAcitivity activity) {
        activity.navigateAfterLogin();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_gmail_login)
                signIn();
        }

    @Override
    public void onStart() {
        super.onStart();
        if (apiClient != null) {
            apiClient.connect();
            Handler handler = new Handler();
            // Start the sign-in automatically when the caller asked for it
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The 1500 ms delay gives connect() time to finish. If the client is still not
                    // connected, signIn only reconnects and no picker appears.
                    if (loginClicked) {
                        loginClicked = false;
                        signIn();
                    }
                }
            }, 1500);
        }
    }

    public void onStartClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only a connected client, leaving onStart free to connect it again.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    public void signIn() {
        if (apiClient != null) {
            // When this check fails, only connect() runs and no sign-in intent is launched, so another
            // tap is needed.
            if (apiClient.isConnected()) {
                // Signing out first clears the remembered account, so the picker asks the user to
                // choose an account each time instead of reusing the last one.
                Auth.GoogleSignInApi.signOut(apiClient);
                Intent i = Auth.GoogleSignInApi.getSignInIntent(apiClient);
                startActivityForResult(i, 1001);
            } else {
                apiClient.connect();
            }
        }
    }

    /**
     * Dismisses the progress dialog that onActivityResult left open for a successful sign-in.
     */
    public final void navigateAfterLogin() {
        ProgressDialogs.dismiss();
        if (currentGk) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }
}
