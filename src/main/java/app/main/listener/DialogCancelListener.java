/*
 * Dialog button listener that opens the store page through the given MainActivity, whatever dialog
 * or button triggered it.
 */
package app.main.listener;

import android.content.DialogInterface;

import map.india.river.gk.MainActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public DialogCancelListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openStorePage();
    }
}
