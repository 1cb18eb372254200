/*
 * Binds each message row of a recycler list: a time label relative to today, the type name as
 * title and the message title as content. createdTime is read as epoch milliseconds in a string,
 * and Long.parseLong throws if it is null or not numeric. The time label falls into three cases:
 * same day, previous day in the same month, or a full date. Taps on the row container go to an
 * optional OnSwipeListener as onClickItem with the bound position.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.listener.OnSwipeListener;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends CommonAdapter<Msg> {
    private OnSwipeListener onSwipeListener;

    public MessageListAdapter(Context context, int layoutId, List<Msg> datas) {
        super(context, layoutId, datas);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void convert(ViewHolder holder, Msg msg, int position) {
        // Both calendars use the default time zone, so the today and yesterday tests follow the
        // device's local day.
        Calendar msgCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH);
        int dayNow = calendar.get(Calendar.DAY_OF_MONTH);

        msgCalendar.setTimeInMillis(Long.parseLong(msg.getCreatedTime()));
        int yearMsg = msgCalendar.get(Calendar.YEAR);
        int monthMsg = msgCalendar.get(Calendar.MONTH);
        int dayMsg = msgCalendar.get(Calendar.DAY_OF_MONTH);

        // Year and month must both match before the day is compared, so the relative labels only
        // apply within the current month.
        if (yearNow == yearMsg && monthNow == monthMsg) {
            // Same day gives the today text with a 24-hour time, e.g. a message at 08:05 today
            // becomes today plus 08:05.
            if (dayNow == dayMsg) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                holder.setText(R.id.time_tv, StringUtils.buffer(Utils.getString(R.string.today), simpleDateFormat.format(msgCalendar.getTime())));
            } else if (dayNow - 1 == dayMsg) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                holder.setText(R.id.time_tv, StringUtils.buffer(Utils.getString(R.string.yesterday), simpleDateFormat.format(msgCalendar.getTime())));
            } else {
                // Older days in the current month, and any future day, show the full date and
                // time.
                holder.setText(R.id.time_tv, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(msgCalendar.getTime()));
            }
        } else {
            holder.setText(R.id.time_tv, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(msgCalendar.getTime()));
        }

        holder.setText(R.id.title_tv, StringUtils.null2Length0(msg.getTypeName()));
        holder.setText(R.id.content_tv, StringUtils.null2Length0(msg.getTitle()));
        // The listener is attached again on each bind, and the click reports the position captured
        // at that bind; the field is read at click time, so a null listener just ignores taps.
        holder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwipeListener != null) {
                    onSwipeListener.onClickItem(position);
                }
            }
        });
    }

    /**
     * May be set before or after rows are bound, because each click reads this field at the moment
     * of the tap.
     */
    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }
}
