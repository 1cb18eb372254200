/*
 * Shows a picture full screen in a focusable PopupWindow whose content is a single ImageView. The
 * constructor sets up the image and a tap-to-dismiss listener; show anchors the window to the
 * activity's decor view.
 */
package com.renbeno.ytb.lib_common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renbeno.ytb.intellectualpropertyan.R;

/**
 * Full-screen preview of one picture on a black background. A tap or the back key closes it.
 * An empty url shows the default head portrait.
 */
public class PhotoPopupWindow extends PopupWindow {

    private final Activity activity;

    public PhotoPopupWindow(Activity activity, String url) {
        // The last argument makes the window focusable so it receives key events such as back; the
        // ImageView made here is fetched again below through getContentView.
        super(new ImageView(activity), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        ImageView imageView = (ImageView) getContentView();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.head_portrait_def);
        } else {
            // Glide loads asynchronously; the default portrait shows while loading and stays if
            // the load fails.
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.head_portrait_def)
                            .error(R.mipmap.head_portrait_def))
                    .into(imageView);
        }
    }

    /**
     * Shows the preview over the whole activity.
     */
    public void show() {
        // The decor view is only the anchor the window attaches to; CENTER with no offset places
        // the full-size window over the whole activity.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
