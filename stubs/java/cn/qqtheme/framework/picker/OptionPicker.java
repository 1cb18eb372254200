/*
 * Stand-in for OptionPicker of the cn.qqtheme.framework pickers, which no registry serves: a
 * SinglePicker over strings that reports the pick to an OnOptionPickListener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.List;

/**
 * Picks one of some texts. Nothing is shown until show() is called.
 */
public class OptionPicker extends SinglePicker<String> {

    public OptionPicker(Activity activity, List<String> options) {
        super(activity, options);
    }

    public void setOnOptionPickListener(final OnOptionPickListener listener) {
        setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                listener.onOptionPicked(index, item);
            }
        });
    }

    /**
     * Told which option was picked.
     */
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
