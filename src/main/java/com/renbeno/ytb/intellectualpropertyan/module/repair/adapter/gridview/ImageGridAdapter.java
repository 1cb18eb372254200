package com.renbeno.ytb.intellectualpropertyan.module.repair.adapter.gridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.lib_common.glide.ImageLoaderUtils;

import java.util.List;

/**
 * Grid of the repair order's photos, one image URL per cell. The list is shared with the
 * presenter, which fills it in place and then calls notifyDataSetChanged.
 */
public class ImageGridAdapter extends BaseAdapter {
    private List<String> imageUrls;
    private Context mContext;

    public ImageGridAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.gridview_item_image, null);
            holder = new ViewHolder(convertView);
            // The holder is kept in the view's tag so a recycled cell skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The default banner image stands in while loading and for a URL that fails.
        ImageLoaderUtils.load(mContext, holder.imageIv, imageUrls.get(position), R.drawable.banner_def, R.drawable.banner_def, 0);
        return convertView;
    }

    public class ViewHolder {
        private ImageView imageIv;

        public ViewHolder(View convertView) {
            imageIv = convertView.findViewById(R.id.image_iv);
        }
    }
}
