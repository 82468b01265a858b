/*
 * Pages through a fixed list of ready-made views and uses each view as its own page key.
 */
package com.lorbetro.ai.ui.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.callback.ItemClickCallback;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> pages;

    private ItemClickCallback listener;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page 0 is returned without being added to the container, and destroyItem skips it in the
        // same way, so it is never removed here either.
        if (position != 0) {
            container.addView(pages.get(position));
        }
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position != 0) {
            container.removeView(pages.get(position));
        }
    }

    public void setOnPageClickListener(ItemClickCallback listener) {
        this.listener = listener;
    }
}
