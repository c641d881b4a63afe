/*
 * Supplies a fixed list of pre-built views to CommandActivity's ViewPager, and each page's key
 * object is the view itself.
 */
package com.garritia.phonecontrol;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class CommandPagerAdapter extends PagerAdapter {
    final CommandActivity activity;
    /**
     * Raw list whose elements must all be Views, or the casts below fail; its size sets the page
     * count.
     */
    private final ArrayList views;

    CommandPagerAdapter(CommandActivity activity, ArrayList views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        ((ViewPager) collection).addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
