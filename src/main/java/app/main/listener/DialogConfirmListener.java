/*
 * Dialog click handler that ignores which button was pressed and calls openStorePage on the held
 * MainActivity.
 */
package app.main.listener;

import android.content.DialogInterface;

import map.india.river.gk.MainActivity;

public class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public DialogConfirmListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openStorePage();
    }
}
