/*
 * Fetches the Cognito identity id once, on the thread CognitoSetup starts. A failure is stored in
 * error, reported to App and logged, and run never throws.
 */
package app.aws.auth;

import android.util.Log;

import map.india.river.gk.App;

public class CognitoInitTask implements Runnable {
    public final CognitoSetup setup;

    public Exception error = null;

    public CognitoInitTask(CognitoSetup cognitoSetup) {
        this.setup = cognitoSetup;
    }

    @Override
    public void run() {
        try {
            try {
                this.setup.credentials.provider.getIdentityId();
            } catch (Exception e) {
                this.error = e;
                App.instance.reportError(e);
                Log.e(CognitoSetup.getLogTag(), e.getMessage());
            }
        } catch (Throwable ignored) {
            // failures while reporting are ignored
        }
    }
}
