package com.renbeno.ytb.intellectualpropertyan.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: shows a page's image (an android.net.Uri or a url String) with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.banner_def)
                        .error(R.drawable.banner_def))
                .into(imageView);
    }
}
