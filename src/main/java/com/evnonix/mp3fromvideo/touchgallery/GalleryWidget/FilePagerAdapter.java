/*
 * Feeds a GalleryViewPager with one full-screen FileTouchImageView per list entry, each entry
 * being a String passed to setUrl. Each time a page becomes primary, the adapter tells the pager
 * which image view is current.
 */
package com.evnonix.mp3fromvideo.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.ViewGroup;

import com.evnonix.mp3fromvideo.touchgallery.TouchView.FileTouchImageView;

import java.util.List;

public class FilePagerAdapter extends BasePagerAdapter {

    public FilePagerAdapter(Context context, List resources) {
        super(context, resources);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FileTouchImageView touchImageView = new FileTouchImageView(mContext);
        // Entries must be Strings, or this cast throws ClassCastException.
        touchImageView.setUrl((String) mResources.get(position));
        touchImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(touchImageView, 0);
        // The page view itself is the key, so the object given to setPrimaryItem is this
        // FileTouchImageView.
        return touchImageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Runs the base handling first. The container must be a GalleryViewPager and the object a
        // FileTouchImageView, or the casts below throw.
        super.setPrimaryItem(container, position, object);

        // Hand the pager the image view of the current page
        ((GalleryViewPager) container).mCurrentView = ((FileTouchImageView) object).getImageView();
    }
}
