/*
 * Builds a vertical layout of a tab strip, a one-pixel underline and a content area that takes the
 * remaining height. setDropDownMenu fills the strip with tabs and dividers and stacks the content,
 * a dim mask and the popup container in one FrameLayout, where later children draw over earlier
 * ones. Tab clicks go to switchMenu, which shows the matching popup, colours the tab and flips its
 * arrow; closeMenu, reached from the mask or a second tap, undoes that. currentTabPosition is the
 * shared state: the strip index of the open tab, or -1.
 */
package com.renbeno.ytb.lib_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Filter menu: a strip of tabs (separated by dividers) above the content. Tapping a tab drops
 * its popup view over the top of the content, with a dim mask below it; tapping the tab again
 * or the mask closes it.
 * Tabs sit at the even child indexes of the strip (0, 2, 4 ...), dividers at the odd ones.
 */
public class DropDownMenu extends LinearLayout {

    private static final int TEXT_SELECTED = 0xFF1E88E5;
    private static final int TEXT_UNSELECTED = 0xFF333333;
    private static final int DIVIDER = 0xFFDDDDDD;
    private static final int MASK = 0x88000000;

    /**
     * 顶部标签栏（标签与分隔线交替）
     */
    private final LinearLayout tabMenuView;
    /**
     * 内容、遮罩和弹出菜单的容器
     */
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    /**
     * 当前打开的标签在标签栏中的下标，-1 表示没有打开
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View underLine = new View(context);
        underLine.setBackgroundColor(DIVIDER);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));

        containerView = new FrameLayout(context);
        // Zero height with weight 1 makes the container take all the height left under the strip
        // and the underline.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // The mask and the popup container are created once here but attached only in
        // setDropDownMenu.
        maskView = new View(context);
        maskView.setBackgroundColor(MASK);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });

        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
    }

    /**
     * Builds the tabs, their popups and the content under them.
     *
     * @param tabTexts    标签文字
     * @param popupViews  每个标签对应的弹出视图（与 tabTexts 一一对应）
     * @param contentView 标签栏下方的内容
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // The size check runs before anything is removed, so a mismatched call throws and leaves
        // the current menu as it was.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        // Clearing the container also detaches the mask and popup container added by an earlier
        // call, so they can be added again below; addView throws IllegalStateException for a view
        // that still has a parent, which also holds for a contentView or popup attached elsewhere.
        containerView.removeAllViews();
        popupMenuViews.removeAllViews();
        currentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            // A divider goes before every tab but the first, which keeps tabs at even strip
            // indexes: three tabs give tab, divider, tab, divider, tab at 0 to 4.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(DIVIDER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(1), LayoutParams.MATCH_PARENT);
                lp.topMargin = lp.bottomMargin = dp(10);
                tabMenuView.addView(divider, lp);
            }
            // Width 0 with weight 1 splits the strip width equally among the tabs.
            tabMenuView.addView(newTab(tabTexts.get(i)),
                    new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setVisibility(GONE);
        popupMenuViews.setVisibility(GONE);
        // Added after the content and before the popups, so the mask covers the content and the
        // popup, aligned to the top, sits above the mask.
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView newTab(String text) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine(true);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(5), dp(12), dp(5), dp(12));
        tab.setCompoundDrawablePadding(dp(4));
        tab.setText(text);
        setTabSelected(tab, false);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it is the strip index (0, 2, 4 ...)
                // that switchMenu and currentTabPosition work with.
                switchMenu(tabMenuView.indexOfChild(tab));
            }
        });
        return tab;
    }

    /**
     * Opens the tab at the given strip index, or closes it when it is the open one.
     */
    private void switchMenu(int tabPosition) {
        if (tabPosition == currentTabPosition) {
            closeMenu();
            return;
        }
        // Steps by 2 to visit only tabs; strip index i maps to popup i / 2, so the tab at 4 opens
        // the third popup and every other popup is hidden.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            boolean open = i == tabPosition;
            setTabSelected((TextView) tabMenuView.getChildAt(i), open);
            popupMenuViews.getChildAt(i / 2).setVisibility(open ? VISIBLE : GONE);
        }
        currentTabPosition = tabPosition;
        maskView.setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
    }

    private void setTabSelected(TextView tab, boolean selected) {
        int color = selected ? TEXT_SELECTED : TEXT_UNSELECTED;
        tab.setTextColor(color);
        // WithIntrinsicBounds sizes the arrow from its intrinsic dp(10) by dp(6), so no setBounds
        // call is needed.
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow(color, selected), null);
    }

    /**
     * A small triangle pointing down (closed) or up (open).
     */
    private Drawable arrow(int color, boolean up) {
        Path path = new Path();
        if (up) {
            path.moveTo(0, 6);
            path.lineTo(5, 0);
            path.lineTo(10, 6);
        } else {
            path.moveTo(0, 0);
            path.lineTo(5, 6);
            path.lineTo(10, 0);
        }
        path.close();
        // The path is drawn in a 10 by 6 unit box, which PathShape scales to the drawable's
        // bounds.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 10, 6));
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(dp(10));
        drawable.setIntrinsicHeight(dp(6));
        return drawable;
    }

    /**
     * Renames the open tab.
     */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /**
     * Renames the tab at the given strip index (dividers counted: 0, 2, 4 ...).
     */
    public void setTabTextDef(String text, int index) {
        ((TextView) tabMenuView.getChildAt(index)).setText(text);
    }

    /**
     * Closes the open popup, if any.
     */
    public void closeMenu() {
        // Hides only the popup container; the single popups keep their visibility until the next
        // switchMenu resets them.
        if (currentTabPosition != -1) {
            setTabSelected((TextView) tabMenuView.getChildAt(currentTabPosition), false);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    /**
     * Whether a popup is open.
     */
    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    /**
     * Converts dp to pixels with the display density and truncates: at density 2, dp(10) is 20.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
