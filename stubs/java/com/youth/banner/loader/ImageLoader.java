/*
 * Stand-in for the image loader base of the youth banner (com.youth.banner.loader.ImageLoader),
 * which no registry serves: the app's loader puts each banner image into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image.
 */
public abstract class ImageLoader {

    /**
     * @param path the element of the banner's image list (a Uri or a URL string in this app)
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
