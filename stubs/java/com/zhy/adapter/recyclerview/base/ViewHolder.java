/*
 * Stand-in for the ViewHolder of the zhy recyclerview adapters (com.zhy.adapter.recyclerview),
 * which no registry serves: holds one inflated item view and finds its child views by id, once
 * each.
 */
package com.zhy.adapter.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one row. The setters return the holder so calls can be chained.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /** 已找到的子控件 */
    private final SparseArray<View> mViews = new SparseArray<>();
    /** 行的根控件 */
    private final View mConvertView;

    public ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    /**
     * The view with this id inside the row, found once and kept.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The root view of the row.
     */
    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
