/*
 * Stand-in for DoublePicker of the cn.qqtheme.framework pickers, which no registry serves: two
 * number wheels side by side in a dialog, each between its prefix and suffix label, and the two
 * picked indexes reported on confirm.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Picks one item of each of two lists. Nothing is shown until show() is called.
 */
public class DoublePicker {

    private final Activity activity;
    private final List<String> firstData;
    private final List<String> secondData;
    /** 标签 (null for none) */
    private String firstPrefix;
    private String firstSuffix;
    private String secondPrefix;
    private String secondSuffix;
    private OnPickListener onPickListener;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        this.activity = activity;
        this.firstData = firstData;
        this.secondData = secondData;
    }

    public void setFirstLabel(String prefix, String suffix) {
        firstPrefix = prefix;
        firstSuffix = suffix;
    }

    public void setSecondLabel(String prefix, String suffix) {
        secondPrefix = prefix;
        secondSuffix = suffix;
    }

    public void setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
    }

    /**
     * Shows the wheels, each on its first item; confirm closes the dialog and reports both indexes.
     */
    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        final NumberPicker first = addWheel(row, firstPrefix, firstData, firstSuffix);
        final NumberPicker second = addWheel(row, secondPrefix, secondData, secondSuffix);
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onPickListener != null) {
                            onPickListener.onPicked(first.getValue(), second.getValue());
                        }
                    }
                })
                .show();
    }

    private NumberPicker addWheel(LinearLayout row, String prefix, List<String> data, String suffix) {
        TextView prefixTv = new TextView(activity);
        prefixTv.setText(prefix);
        row.addView(prefixTv);
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(0);
        wheel.setMaxValue(data.size() - 1);
        wheel.setDisplayedValues(data.toArray(new String[0]));
        wheel.setWrapSelectorWheel(false);
        row.addView(wheel);
        TextView suffixTv = new TextView(activity);
        suffixTv.setText(suffix);
        row.addView(suffixTv);
        return wheel;
    }

    /**
     * Told the indexes picked in the first and the second list.
     */
    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }
}
