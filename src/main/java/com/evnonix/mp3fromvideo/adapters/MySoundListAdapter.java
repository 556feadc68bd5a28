/*
 * Lists audio files that can be selected, and plays or shares one when its row is tapped or
 * long-pressed. Each row shows the file name and a thumbnail loaded in the background, plus a
 * check view that mirrors the item's isSeleted flag. Selection lives in the MVBean items
 * themselves, so changeSelection, selectAll, getSelected and the two query methods all read or
 * write the same flags. changeSelection reaches a row's views through the holder that each row
 * view stores as its own tag.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnonix.mp3fromvideo.R;
import com.evnonix.mp3fromvideo.utils.TypefaceHelper;
import com.evnonix.mp3fromvideo.videos.MVBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MySoundListAdapter extends RecyclerView.Adapter<MySoundListAdapter.ViewHolder> {

    private LayoutInflater infalter;
    private ArrayList data = new ArrayList();
    private boolean isActionMultiplePick;
    private Context mContext;
    ImageLoader imageLoader;

    public MySoundListAdapter(Context c, ImageLoader imageLoader) {
        infalter = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = c;
        this.imageLoader = imageLoader;

    }

    /**
     * Empties the list before copying, so a null argument leaves the adapter empty once the caught
     * exception is printed and the refresh below runs.
     */
    public void addAll(List arrayList) {
        try {
            data.clear();
            data.addAll(arrayList);
        } catch (Exception e) {
            e.printStackTrace();

        }
        notifyDataSetChanged();

    }

    /**
     * Flips the item's flag and updates the check view directly, with no rebind; v must be a row
     * view from this adapter, since its tag is cast to ViewHolder.
     */
    public void changeSelection(View v, int position) {
        if (((MVBean) data.get(position)).isSeleted) {
            ((MVBean) data.get(position)).isSeleted = false;
        } else {
            ((MVBean) data.get(position)).isSeleted = true;
        }
        ((ViewHolder) v.getTag()).imgQueueMultiSelected
                .setSelected(((MVBean) data.get(position)).isSeleted);
    }

    public MVBean getItem(int position) {
        return (MVBean) data.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.audio_list_item, null);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position tag is what ThumbnailMaker compares against, so that a reused row is not
        // given an older thumbnail.
        holder.imgQueue.setTag(position);

        String f = new File(getItem(position).sdcardPath).getName();
        holder.fileName.setText(f);
        Typeface typeface = TypefaceHelper.getTypeface(mContext, "DroidSans");
        holder.fileName.setTypeface(typeface);
        // Holders are reused, so the check state is set on every bind from the item rather than
        // kept in the view.
        holder.imgQueueMultiSelected.setSelected(getItem(position).isSeleted);

        ThumbnailMaker thumbnailMaker = new ThumbnailMaker(holder.imgQueue, getItem(position).id);
        thumbnailMaker.execute();

        // This is the background, so the drawable stays behind the thumbnail image when one
        // arrives.
        holder.imgQueue.setBackgroundResource(R.drawable.mymusic);


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView fileName;
        ImageView imgQueue;
        ImageView imgQueueMultiSelected;

        ViewHolder(View v) {
            super(v);
            imgQueue = v.findViewById(R.id.imgQueue);
            fileName = v.findViewById(R.id.fileNanme);
            imgQueueMultiSelected = v.findViewById(R.id.imgQueueMultiSelected);
            // Stores the holder on the row view so that changeSelection can find it from the view
            // alone.
            v.setTag(this);

            v.setOnClickListener(this);
            v.setOnLongClickListener(this);


        }


        @Override
        public void onClick(View v) {

            File file = new File(getItem(getAdapterPosition()).sdcardPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "audio/*");
            // Without this check, startActivity would throw ActivityNotFoundException when no app
            // handles audio.
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        }

        @Override
        public boolean onLongClick(View v) {


            // Returning true consumes the long press, so onClick does not also fire and start
            // playback.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("audio/*");
            Uri uri = Uri.fromFile(new File(getItem(getAdapterPosition()).sdcardPath));

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            mContext.startActivity(Intent.createChooser(shareIntent, "Share Audio using"));

            return true;

        }
    }

    /**
     * Works like the video version: it loads a MediaStore video micro thumbnail for the item id
     * and skips rows whose tag has changed.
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

            bmp = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), Long.parseLong(id),
                    MediaStore.Video.Thumbnails.MICRO_KIND, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (tag.equals(img.getTag()))
                img.setImageBitmap(bmp);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Returns the same MVBean objects, not copies, in list order.
     */
    public ArrayList getSelected() {
        ArrayList dataT = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            if (((MVBean) data.get(i)).isSeleted) {
                dataT.add(data.get(i));
            }
        }
        return dataT;

    }

    /**
     * Sets every flag, then refreshes all rows so that each check view is rebound from its item.
     */
    public void selectAll(boolean selct) {
        for (int i = 0; i < data.size(); i++) {
            ((MVBean) data.get(i)).isSeleted = selct;
        }
        notifyDataSetChanged();
    }

    /**
     * An empty list gives true, because the loop never runs.
     */
    public boolean isAllSelected() {
        boolean isAllSelected = true;

        for (int i = 0; i < data.size(); i++) {
            if (!((MVBean) data.get(i)).isSeleted) {
                isAllSelected = false;
                break;
            }
        }

        return isAllSelected;
    }

    /**
     * An empty list gives false; the loop stops at the first selected item.
     */
    public boolean isAnySelected() {
        boolean isAnySelected = false;

        for (int i = 0; i < data.size(); i++) {
            if (((MVBean) data.get(i)).isSeleted) {
                isAnySelected = true;
                break;
            }
        }

        return isAnySelected;
    }

    public void setMultiplePick(boolean isMultiplePick) {
        this.isActionMultiplePick = isMultiplePick;
    }
}
