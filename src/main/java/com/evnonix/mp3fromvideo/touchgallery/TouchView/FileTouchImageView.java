/*
 * A frame holding one full-size ImageView that shows a bitmap decoded on the calling thread from a
 * file path. setUrl is the hook that subclasses override to load from elsewhere.
 */
package com.evnonix.mp3fromvideo.touchgallery.TouchView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A page that shows the image file at a path.
 */
public class FileTouchImageView extends FrameLayout {

    protected ImageView mImageView;

    public FileTouchImageView(Context context) {
        super(context);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setUrl(String imagePath) {
        // decodeFile returns null for a missing or undecodable file, which leaves the view without
        // an image.
        mImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
    }
}
