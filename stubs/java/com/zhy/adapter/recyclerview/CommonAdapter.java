/*
 * Stand-in for CommonAdapter of the zhy recyclerview adapters (com.zhy.adapter.recyclerview),
 * which no registry serves: every row is inflated from one item layout and filled by convert.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * An adapter whose rows all come from the layout given to the constructor.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    /** 行布局 */
    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(mLayoutId, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        setListener(holder);
        return holder;
    }
}
