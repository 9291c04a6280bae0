/*
 * Holds static helpers used across the app: a themed alert dialog with optional OK and Cancel
 * handlers, a rate-the-app prompt that records the answer and opens the store page, reading a text
 * asset, and opening a URL with a store-page fallback.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import app.base.navigation.ResourceHelper;
import app.user.UserProfile;

import java.io.IOException;
import java.io.InputStream;

import map.india.river.gk.App;
import map.india.river.gk.R;

public class AppUtils {
    public static UserProfile user;

    public static AlertDialog showDialog(
            Context context,
            String title,
            String message,
            DialogInterface.OnClickListener okClickListener,
            DialogInterface.OnClickListener cancelClickListener,
            boolean cancelable,
            String okText) {
        // The theme wrapper gives the dialog a light AppCompat dialog look whatever the caller's
        // own theme is.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder
                (contextThemeWrapper);

        builder.setTitle(title);
        builder.setMessage(message);

        // The default action only closes the dialog; it is used for any button whose listener is
        // null.
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener positiveListener = okClickListener == null ? dismissListener : okClickListener;
        builder.setPositiveButton(okText, positiveListener);

        // Here the cancelable flag only controls whether a Cancel button is added; it does not
        // change back-press behaviour.
        if (cancelable) {
            DialogInterface.OnClickListener negativeListener = cancelClickListener == null ? dismissListener : cancelClickListener;
            builder.setNegativeButton("Cancel", negativeListener);
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    public static void showRateDialog(final Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        final CharSequence[] items = new CharSequence[]{
                ResourceHelper.getInstance().getString(R.string.yes),
                ResourceHelper.getInstance().getString(R.string.later),
                ResourceHelper.getInstance().getString(R.string.no)

        };
        alertDialogBuilder.setTitle(ResourceHelper.getInstance().getString(R.string.rate_app_full_msg));
        // The prompt cannot be dismissed by back press or an outside tap, so the user must pick
        // one of the three items.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The index follows the order of the items array: 0 is yes, 1 is later, 2 is no.
                switch (item) {
                    case 0:
                        App.instance.logEvent("Rate", "Yes","");
                        dialog.dismiss();
                        // The flag is written through the shared AppPrefs editor between edit()
                        // and save(), with 1 marking that the user chose to rate.
                        AppPrefs.instance.edit();
                        AppPrefs.instance.editor.putInt("isUserRatedApp", 1);
                        AppPrefs.instance.save();
                        // Opens the store listing for this app's own package name.
                        openUrl("http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName(), context);
                        break;
                    case 1:
                        App.instance.logEvent("Rate", "Later", "");
                        dialog.dismiss();
                        break;
                    case 2:
                        App.instance.logEvent("Rate", "No", "");
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        alertDialogBuilder.create().show();
    }


    /**
     * Returns the whole asset decoded as UTF-8, or null when opening or reading fails; callers
     * test for empty text before parsing.
     */
    public static String readAsset(Context context, String filePath) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filePath);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static void openUrl(String url, Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            // When no activity can handle the URL, the store page for this package opens instead;
            // an exception from this second launch reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName())));
        }
    }
}
