/*
 * Writes a date picked in a DatePickerDialog into the personal details form's date-of-birth field
 * as day-month-year.
 */
package dashboard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final PersonalDetailsFragment fragment;
    public DateSetListener (PersonalDetailsFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Picking 5 March 1994 arrives as monthOfYear 2 and is written as "5-3-1994".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based
        fragment.dobField.setText(dayOfMonth+"-"+(monthOfYear + 1)+"-"+year);
    }
}
