/*
 * Starts the login activity from the held MainActivity when the view is clicked, passing a true
 * boolean extra under the loginCliked key.
 */
package app.main.listener;

import android.content.Intent;
import android.view.View;

import map.india.river.gk.MainActivity;
import map.india.river.gk.common.activity.LoginAcitivity;

public class LoginClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public LoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent loginIntent = new Intent(activity, LoginAcitivity.class);
        loginIntent.putExtra("loginCliked",true);
        activity.startActivity(loginIntent);
    }
}
