package com.renbeno.ytb.lib_common.glide;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class ImageLoaderUtils {

    /**
     * Loads url into view. An empty or null url, or a failed load, shows the error image.
     *
     * @param placeholder 加载中显示的图片
     * @param error       加载失败显示的图片
     * @param radius      圆角半径（像素），0 表示不做圆角
     */
    public static void load(Context context, ImageView view, String url, @DrawableRes int placeholder,
                            @DrawableRes int error, int radius) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .fallback(error)
                // CircleImageView cannot show Glide's cross-fade drawable.
                .dontAnimate();
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        Glide.with(context).load(url).apply(options).into(view);
    }
}
