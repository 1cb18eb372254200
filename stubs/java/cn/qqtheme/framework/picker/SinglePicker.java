/*
 * Stand-in for SinglePicker of the cn.qqtheme.framework pickers, which no registry serves: shows
 * the items (each labelled by its toString()) as a one-choice list in a dialog and reports the
 * tapped one.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Picks one item of a list. Nothing is shown until show() is called.
 */
public class SinglePicker<T> {

    protected final Activity activity;
    /** 选项 */
    protected final List<T> items;
    /** 默认选中项, -1 for none */
    private int selectedIndex = -1;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Marks the item at this index as chosen when shown. An index outside the list marks none.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    /**
     * Shows the list; a tap closes it and reports the item.
     */
    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int checked = selectedIndex >= 0 && selectedIndex < labels.length ? selectedIndex : -1;
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onItemPickListener != null) {
                            onItemPickListener.onItemPicked(which, items.get(which));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Told which item was picked.
     */
    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
