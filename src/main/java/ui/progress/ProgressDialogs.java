/*
 * Keeps one blocking progress dialog in static fields shared across the app. show either rewrites
 * the message of the dialog already on screen or builds a new translucent, dimmed, non-cancelable
 * one with a spinning wheel. dismiss closes it and clears the fields so the next show starts
 * fresh. Exceptions in both methods are logged, not thrown.
 */
package ui.progress;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import map.india.river.gk.R;
import map.india.river.gk.base.view.ProgressWheel;

public class ProgressDialogs {

    /**
     * These views belong to the current dialog and are set back to null by dismiss.
     */
    public static TextView messageView, progressView;
    public static Dialog dialog;

    public static void show(Activity context, String message) {
        try {
            // A dialog that is already visible only gets its message updated
            if (dialog != null && dialog.isShowing()) {
                messageView.setText(message);
                return;
            }
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

            dialog.setContentView(R.layout.dialog_progress);

            messageView = dialog.findViewById(R.id.tvProgress);
            progressView = dialog.findViewById(R.id.progress);
            messageView.setText(message);
            progressView.setText("");
            ProgressWheel progressWheel = dialog.findViewById(R.id.progress_wheel);
            progressWheel.startSpinning();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams param = window.getAttributes();
            // A dimAmount of 0.8 darkens the screen behind by 80 percent; it only takes effect
            // together with FLAG_DIM_BEHIND.
            param.dimAmount = 0.8f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Neither the back key nor a touch outside can close it, so only dismiss removes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ProgressDialogs", "EXCEPTION: " + e.getMessage());

        }
    }

    /**
     * Returns true only when a showing dialog was closed, and false when there was nothing to
     * close.
     */
    public static boolean dismiss() {
        Log.e("ProgressDialogs", "DISMISSED");
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("ProgressDialogs", "Dismiss Loading Dialog " + e.toString());
            }
            // The fields are cleared even if dialog.dismiss threw, so a later show always builds a
            // new dialog.
            dialog = null;
            messageView = null;
            progressView = null;
            return true;
        }
        return false;
    }


}
