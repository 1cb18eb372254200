/*
 * Binds each Complaint to a list row showing subject, type, content, user name and creation time,
 * with processed complaints (status "1") marked by an icon and greyed text. Because rows are
 * recycled, both branches set every colour so no row keeps another's styling.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ComplaintListAdapter extends CommonAdapter<Complaint> {

    public ComplaintListAdapter(Context context, int layoutId, List<Complaint> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Complaint item, int position) {
        // Built on each bind; formats in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        TextView goalTv = holder.getView(R.id.goal_tv);
        TextView complaintTypeTv = holder.getView(R.id.complaint_type_tv);
        TextView contentTv = holder.getView(R.id.content_tv);
        TextView complainantNameTv = holder.getView(R.id.complainant_name_tv);
        TextView timeTv = holder.getView(R.id.time_tv);
        TextView complainantTv = holder.getView(R.id.complainant_tv);

        // Text fields go through StringUtils.null2Length0; the time below gets no such guard.
        goalTv.setText(StringUtils.null2Length0(item.getSubject()));
        complaintTypeTv.setText(StringUtils.null2Length0(item.getFeedBackTypeName()));
        contentTv.setText(StringUtils.null2Length0(item.getContent()));
        complainantNameTv.setText(StringUtils.null2Length0(item.getUserName()));
        // createdTime is read as epoch milliseconds; Long.parseLong throws on null or non-numeric
        // text, which stops the bind.
        timeTv.setText(sdf.format(new Date(Long.parseLong(item.getCreatedTime()))));

        ImageView processedIv = holder.getView(R.id.processed_iv);
        Resources resources = Utils.getContext().getResources();
        // Comparing from the literal side means a null status takes the unprocessed branch instead
        // of throwing.
        if ("1".equals(item.getStatus())) {
            processedIv.setVisibility(View.VISIBLE);

            int greyColor = resources.getColor(R.color.text_grey);
            goalTv.setTextColor(greyColor);
            complaintTypeTv.setTextColor(greyColor);
            contentTv.setTextColor(greyColor);
            complainantNameTv.setTextColor(greyColor);
            timeTv.setTextColor(greyColor);
            // complainantTv only gets a colour here; its text is never set by this adapter.
            complainantTv.setTextColor(greyColor);
        } else {
            processedIv.setVisibility(View.GONE);

            // A reused row may still carry the grey of a processed complaint: restore the layout's colours.
            int blackColor = resources.getColor(R.color.text_black);
            // Unprocessed rows: subject and content in black, the other fields in text_grey_1.
            int textColor = resources.getColor(R.color.text_grey_1);
            goalTv.setTextColor(blackColor);
            complaintTypeTv.setTextColor(textColor);
            contentTv.setTextColor(blackColor);
            complainantNameTv.setTextColor(textColor);
            timeTv.setTextColor(textColor);
            complainantTv.setTextColor(textColor);
        }
    }
}
