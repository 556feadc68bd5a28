/*
 * Shows a list of video files that has ad rows mixed in, and opens the extraction screen for
 * whichever video row is tapped. Each position is sorted into one of three row kinds: a native ad
 * on every twelfth position, a promoted app on the other multiples of six, and a video row
 * everywhere else. Video rows map a position back to a data index by subtracting position/6. They
 * get their file name at once, and their thumbnail later from a background task. A tag on the
 * image view keeps a late thumbnail out of a row that has since been reused for another item.
 */
package com.evnonix.mp3fromvideo.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnonix.mp3fromvideo.R;
import com.evnonix.mp3fromvideo.activity.ExtractMp3;
import com.evnonix.mp3fromvideo.utils.CommonClass;
import com.evnonix.mp3fromvideo.utils.TypefaceHelper;
import com.evnonix.mp3fromvideo.videos.MVBean;

import java.io.File;
import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder>{

    private LayoutInflater infalter;
    /**
     * Raw list holding MVBean items; addAll replaces its whole contents, and getItem casts entries
     * back.
     */
    private ArrayList data = new ArrayList();
    private boolean isActionMultiplePick;
    private Context mContext;
    ImageLoader imageLoader;

    public HomeAdapter(Context c, ImageLoader imageLoader) {
        infalter = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = c;
        this.imageLoader = imageLoader;

    }

    /**
     * Clears the list before copying in the new one, so a null argument still leaves it empty: the
     * NullPointerException from addAll is caught and printed, and the refresh below still runs.
     */
    public void addAll(ArrayList arrayList) {
        try {
            data.clear();
            data.addAll(arrayList);
        } catch (Exception e) {
            e.printStackTrace();

        }
        notifyDataSetChanged();

    }

    public MVBean getItem(int position) {
        return (MVBean) data.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        ViewHolder vh;
        // Maps the codes from getItemViewType to layouts: 0 is the native ad, 1 is a video row, 2
        // is the promoted app; any other code falls back to a video row.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_admob_native, null);
                vh = new ViewHolder(v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.video_list_item, null);
                vh = new ViewHolder(v);
                break;
            case 2:
                //server
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_server_ad, null);
                vh = new ViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.video_list_item, null);
                vh = new ViewHolder(v);
                break;
        }
        return vh;
    }

    /**
     * True for 12, 24, 36 and so on; position 0 is excluded because 0 % 12 is also 0.
     */
    private boolean isAdLayout(int pos)
    {
        return ((pos!=0)&&(pos%12==0));
    }

    /**
     * Checks the twelve rule first, so 12 and 24 give 0, while 6, 18 and 30 give 2. Every other
     * position, including 0, gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        if(isAdLayout(position))
            return 0;
        else if(position%6 == 0 && position!=0 && position!=12){
            //server add
            return 2;
        }
        else
            return 1;
    }

    /**
     * Uses the same position tests as getItemViewType so that each holder is bound with the views
     * its layout supplies.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(isAdLayout(position)) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            holder.adView.loadAd(adRequest);
        }
        else if(position%6 == 0 && position!=0){
            // Server add time
            if(CommonClass.listApps1 != null && CommonClass.listApps1.size()>0 && CommonClass.listApps1.get(0) != null) {
                // Shows the name and the first cached bitmap of the first promoted app; if the
                // list is null or empty, the row stays as inflated.
                String appName = String.valueOf(CommonClass.listApps1.get(0).get("appName"));
                holder.adName.setText(appName);
                if(CommonClass.bitmapArray.size()>0 && CommonClass.bitmapArray.get(0) != null){
                    holder.adImage.setImageBitmap(CommonClass.bitmapArray.get(0));
                }
                Log.e("App", appName);
            }
        }else {
            // Skips one slot for each earlier multiple of six. For example, position 7 gives pos 1
            // and reads item 6, and position 5 gives pos 0 and reads item 5.
            int pos = position/6;
            holder.imgQueue.setTag(position - pos);
            String f = new File(getItem(position - pos).sdcardPath).getName();
            holder.fileName.setText(f);
            Typeface typeface = TypefaceHelper.getTypeface(mContext, "DroidSans");
            holder.fileName.setTypeface(typeface);

            // A new task is started on every bind; the tag set above lets it tell whether the row
            // still shows the same item when it finishes.
            ThumbnailMaker thumbnailMaker = new ThumbnailMaker(holder.imgQueue, getItem(position-pos).id);
            thumbnailMaker.execute();
        }


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up every view id whatever layout it was given, so fields the layout lacks are null and
     * must be used only for the matching row kind.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView fileName;
        ImageView imgQueue;
        ImageView imgQueueMultiSelected;
        NativeExpressAdView adView;
        ImageView adImage;
        TextView adName;

        ViewHolder(View v) {
            super(v);
            imgQueue = v.findViewById(R.id.imgQueue);
            fileName = v.findViewById(R.id.fileNanme);
            adView = v.findViewById(R.id.adView);
            adImage = v.findViewById(R.id.ad_image);
            adName = v.findViewById(R.id.ad_text);
            v.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // Any nonzero multiple of six, including the native ad rows at 12 and 24, opens the
            // promoted app's store link. The new-task flag is set because mContext may not be an
            // Activity.
            if(getAdapterPosition()%6==0 && getAdapterPosition() != 0){
                //handle click for server add view
                if(CommonClass.listApps1 != null && CommonClass.listApps1.size()>0 && CommonClass.listApps1.get(0) != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(CommonClass.listApps1.get(0).get("appStoreLink"))));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            }else {
                // Same position-to-index offset as in onBindViewHolder; the file path is passed to
                // ExtractMp3 under the key "sdcardPath".
                int pos = getAdapterPosition()/6;
                Intent i = new Intent();
                i.putExtra("sdcardPath", getItem(getAdapterPosition()-pos).sdcardPath);
                i.setClass(mContext, ExtractMp3.class);
                mContext.startActivity(i);
            }
        }
    }

    /**
     * Loads one micro-size video thumbnail off the main thread and sets it on the image view
     * afterwards.
     */
    class ThumbnailMaker extends AsyncTask<Void, Void, Void> {
        String id;
        ImageView img;
        Bitmap bmp;
        Object tag;

        ThumbnailMaker(ImageView img, String id) {
            this.img = img;
            this.id = id;
            // The row's item index, so a row reused for another item meanwhile is left alone.
            tag = img.getTag();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The item id is parsed as the MediaStore video id; the call blocks until the
            // thumbnail is ready, which is why it runs in doInBackground.
            bmp = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), Long.parseLong(id),
                    MediaStore.Video.Thumbnails.MICRO_KIND, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Sets the bitmap only if the view's tag is still the index captured when the task was
            // made.
            if (tag.equals(img.getTag()))
                img.setImageBitmap(bmp);
            super.onPostExecute(aVoid);
        }
    }

}
