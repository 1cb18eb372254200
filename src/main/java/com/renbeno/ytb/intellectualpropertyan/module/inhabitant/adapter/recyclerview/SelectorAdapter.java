/*
 * ListView adapter for a single-choice drop-down of strings. getView recycles row views through a
 * tagged ViewHolder and hands each one to fillValue. fillValue sets the text, then gives the row
 * at checkItemPosition the selected colour and a check icon and resets every other row.
 * setCheckItem moves that mark and redraws the list.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;

import java.util.List;

public class SelectorAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Index of the highlighted row, starting at the first row. A value of -1 skips all restyling,
     * so recycled rows keep whatever colour and icon they last had.
     */
    private int checkItemPosition = 0;

    public SelectorAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * There is no range check: a position past the end, such as 5 in a three-item list, matches no
     * row, so every row is drawn unselected.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, or this throws
        // NullPointerException.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers read the chosen string from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its ViewHolder as a tag. Otherwise selecotr_item is
        // inflated with no parent and a new holder is tagged onto it.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.selecotr_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder holder) {
        holder.mText.setText(list.get(position));
        // Both branches set colour and drawable, because a recycled row may still carry the check
        // mark from another position.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_choose_ok), null);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Caches the row's TextView so findViewById runs once per inflated view.
     */
    static class ViewHolder {
        TextView mText;

        ViewHolder(View view) {
            mText = view.findViewById(R.id.text);
        }
    }
}
