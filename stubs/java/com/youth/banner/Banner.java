/*
 * Stand-in for the youth banner (com.youth.banner.Banner), which no registry serves: a pager of
 * images, each put into its page by the ImageLoader, that moves to the next page every delay
 * (back to the first after the last) and shows "title  n/N" at its bottom.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Set the loader and the images, then call start(). update(...) replaces the images of a started
 * banner and starts it again.
 */
public class Banner extends FrameLayout {

    private final BannerPager pager;
    /** 指示器: title and page number */
    private final TextView indicator;
    /** 图片 (Uri, URL...) */
    private final List<Object> images = new ArrayList<>();
    /** 标题 */
    private final List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private int bannerStyle = 1;
    private boolean autoPlay = true;
    /** 轮播间隔 (ms) */
    private int delayTime = 2000;
    private boolean started;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new BannerPager(context);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setBackgroundColor(0x66000000);
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(padding * 2, padding, padding * 2, padding);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    /**
     * 0 hides the indicator; any other style shows it.
     */
    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        updateIndicator();
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + transformer, e);
        }
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Whether a finger can move the pages.
     */
    public void setViewPagerIsScroll(boolean scrollable) {
        pager.scrollable = scrollable;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Where the indicator sits along the bottom: 5 left, 6 centre, anything else right.
     */
    public void setIndicatorGravity(int type) {
        int horizontal = type == 5 ? Gravity.LEFT : type == 6 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        indicator.requestLayout();
    }

    public void setImages(List<?> imageList) {
        images.clear();
        images.addAll(imageList);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setBannerTitles(List<String> titleList) {
        titles.clear();
        titles.addAll(titleList);
    }

    public void update(List<?> imageList) {
        setImages(imageList);
        start();
    }

    public void update(List<?> imageList, List<String> titleList) {
        setBannerTitles(titleList);
        update(imageList);
    }

    /**
     * Shows the first image and, with auto play, moves on every delay.
     */
    public void start() {
        started = true;
        removeCallbacks(flip);
        pager.setCurrentItem(0, false);
        updateIndicator();
        if (autoPlay) {
            postDelayed(flip, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(flip);
        if (started && autoPlay) {
            postDelayed(flip, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        int count = images.size();
        indicator.setVisibility(bannerStyle == 0 || count == 0 ? GONE : VISIBLE);
        int position = pager.getCurrentItem();
        String title = position < titles.size() ? titles.get(position) + "  " : "";
        indicator.setText(title + (position + 1) + "/" + count);
    }

    /**
     * One ImageView per image, filled by the loader. Pages are made again after each change.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * A ViewPager that a finger can be kept from moving.
     */
    private static class BannerPager extends ViewPager {
        private boolean scrollable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
