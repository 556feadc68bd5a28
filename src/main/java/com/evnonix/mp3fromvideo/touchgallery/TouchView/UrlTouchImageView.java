/*
 * Overrides setUrl to fetch and decode the image on a background AsyncTask, then sets the result
 * on the inherited view back on the UI thread.
 */
package com.evnonix.mp3fromvideo.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A page that shows the image at a URL, loaded off the UI thread.
 */
public class UrlTouchImageView extends FileTouchImageView {

    public UrlTouchImageView(Context context) {
        super(context);
    }

    @Override
    public void setUrl(String imageUrl) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... urls) {
                try {
                    InputStream in = new URL(urls[0]).openStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        // Closed in finally so the stream is released even when decoding throws.
                        in.close();
                    }
                } catch (IOException e) {
                    // On a network or read failure the result is null, so the view ends up with no
                    // image.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the UI thread, where changing the view is allowed.
                mImageView.setImageBitmap(bitmap);
            }
        }.execute(imageUrl);
    }
}
