/*
 * Base pager adapter with one page per entry of a raw resource list. Each page's key object is its
 * own view, so isViewFromObject is an identity check and destroyItem removes that view from the
 * container.
 */
package com.evnonix.mp3fromvideo.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A page for each entry of resources; subclasses make the page views.
 */
public class BasePagerAdapter extends PagerAdapter {

    protected final Context mContext;
    /**
     * The list is held by reference, and getCount reads its current size.
     */
    protected final List mResources;

    public BasePagerAdapter(Context context, List resources) {
        mContext = context;
        mResources = resources;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
