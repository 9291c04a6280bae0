/*
 * Click callback that receives the view, its item position and an int code.
 */
package app.ui.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int itemPosition, int code);

}
