/*
 * A ViewFlipper of single-line TextViews, one per notice, that slide in from below and out at the
 * top. The constructor sets the flip interval and both animations once; addNotice only replaces
 * the children, first stopping any running flip.
 */
package com.renbeno.ytb.lib_common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical notice flipper: one line per notice, scrolling up every few seconds.
 */
public class NoticeView extends ViewFlipper {

    /**
     * 切换间隔（毫秒）
     */
    private static final int INTERVAL = 3000;
    /**
     * 动画时长（毫秒）
     */
    private static final int DURATION = 500;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Y values are fractions of the view's own height: the incoming line rises from one height
        // below into place while the outgoing one moves from its place to one height above, each
        // over DURATION.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * Replaces the shown notices with the given titles.
     */
    public void addNotice(List<String> titles) {
        stopFlipping();
        removeAllViews();
        // An empty list leaves the flipper with no children.
        for (String title : titles) {
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Each line fills the whole flipper, so one notice shows at a time and a long title
            // ends in an ellipsis.
            addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
