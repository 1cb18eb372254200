/*
 * Fills a grid with icon cells, one per IconSort, where each entry supplies a background resource,
 * an image resource and a name. Cells are recycled through a ViewHolder kept in the view's tag, so
 * the three child lookups happen once per inflated cell. Clicks on a cell's container are passed
 * as the cell position to an optional OnItemListener, which can be set at any time through
 * setmOnItemListener.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.adapter.gridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.model.IconSort;

import java.util.List;

public class GridIconAdapter extends BaseAdapter {
    private List<IconSort> iconsList;
    private Context mContext;
    private OnItemListener mOnItemListener;

    public GridIconAdapter(Context context, List<IconSort> iconsList) {
        this.iconsList = iconsList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return iconsList.size();
    }

    @Override
    public Object getItem(int position) {
        return iconsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IconSort iconSort = iconsList.get(position);
        ViewHolder holder = null;
        // A fresh cell is inflated and tagged with its holder; a recycled one already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.gridview_item_icon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Background, image and name are all reset on each bind, so a recycled cell shows nothing
        // from the entry it held before.
        holder.iconIv.setBackgroundResource(iconSort.getBackground());
        holder.iconIv.setImageDrawable(mContext.getResources().getDrawable(iconSort.getSrc()));
        holder.nameTv.setText(iconSort.getName());
        // A new listener is attached on every bind, replacing the one from the cell's previous
        // position, so a click reports the position this cell shows now.
        holder.containerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after the grid is drawn still
                // receives clicks; while it is null, clicks do nothing.
                if (mOnItemListener != null) {
                    mOnItemListener.onClickItem(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the three child views looked up once from an inflated cell.
     */
    public class ViewHolder {
        private ImageView iconIv;
        private TextView nameTv;
        private RelativeLayout containerRl;

        public ViewHolder(View convertView) {
            iconIv = convertView.findViewById(R.id.icon_iv);
            nameTv = convertView.findViewById(R.id.name_tv);
            containerRl = convertView.findViewById(R.id.container_rl);
        }
    }

    public void setmOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    public interface OnItemListener {
        void onClickItem(int position);
    }
}
