/*
 * Serves a fixed list of ImageViews to a ViewPager. Each page's key object is the view itself, so
 * isViewFromObject compares identity, and pages are added to and removed from the container when
 * the pager asks.
 */
package com.garbetix.lovelocket.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * A ViewPager adapter whose pages are the given image views, in order.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final List<ImageView> images;

    public ImagePagerAdapter(List<ImageView> images) {
        this.images = images;
    }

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
        ImageView page = images.get(position);
        // A view can have only one parent, so this relies on destroyItem having taken the page out
        // before its position is asked for again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
