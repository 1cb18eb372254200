/*
 * Stand-in for DatePicker of the cn.qqtheme.framework pickers, which no registry serves: shows
 * Android's date dialog (today chosen) and reports the picked year, month and day as text.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date. Nothing is shown until show() is called.
 */
public class DatePicker {

    private final Activity activity;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    /**
     * Shows the dialog. On confirm the listener gets the year (four digits) and the month (1-12)
     * and day, each as two digits.
     */
    public void show() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(String.valueOf(year),
                            String.format(Locale.US, "%02d", month + 1),
                            String.format(Locale.US, "%02d", dayOfMonth));
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Told the picked date.
     */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
