/*
 * Lists every video in the MediaStore video table, highest _id first, in a one-column list backed
 * by HomeAdapter. onCreateView sets up the shared image loader before init, because init passes it
 * to the adapter. init reads the videos and appends placeholder beans for the ad rows. It then
 * hands the padded list to the adapter and shows the no-media image when nothing was found.
 */
package com.evnonix.mp3fromvideo.fragment;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.evnonix.mp3fromvideo.R;
import com.evnonix.mp3fromvideo.adapters.HomeAdapter;
import com.evnonix.mp3fromvideo.videos.MVBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class HomeFragment extends Fragment {

	private RecyclerView list;
	private ImageView imgNoMedia;
	private ImageLoader imageLoader;
	/**
	 * The video list plus the ad placeholders; it is the same object that getGalleryMovies
	 * returned.
	 */
	private ArrayList increasedArray;
	private HomeAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_mvs_activity, container, false);
		initImageLoader();
		init(view);
		return view;
	}


	private void init(View view) {
		// One shared empty bean used for every placeholder, so all padding entries are the same
		// object.
		MVBean mvBean = new MVBean();
		ArrayList arrVideos = getGalleryMovies();
		// Appends one placeholder per ad row that the list will hold (one at each nonzero multiple
		// of 6), so that every video keeps a row. For example, 14 videos give 2 extras and 16 rows;
		// 17 give 3 and 20 rows; 5 videos give none.
		int increase = (arrVideos.size()-1)/5;
		// Aliases arrVideos, so the appends below modify arrVideos itself.
		increasedArray = arrVideos;
		// Runs increase times; with an empty list, (0-1)/5 truncates toward zero to 0, so nothing
		// is appended.
		for (int i = 0; i <= increase-1; i++) {
			// An index equal to the size appends at the end, after every real video.
			increasedArray.add(increasedArray.size(), mvBean);
		}
		list = view.findViewById(R.id.listItemGallery);
		list.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		// A span count of 1 gives a single vertical column.
		final GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		list.setLayoutManager(manager);
		imgNoMedia = view.findViewById(R.id.imgNoMedia);
		adapter = new HomeAdapter(this.getActivity(), imageLoader);
		list.setAdapter(adapter);
		// The adapter receives the padded list, so its item count includes the placeholders.
		adapter.addAll(increasedArray);
		checkImageStatus();
	}

	private void checkImageStatus() {
		// Shows the no-media image when no videos were found.
		if (adapter == null || adapter.getItemCount() == 0) {
			imgNoMedia.setVisibility(View.VISIBLE);
		} else {
			imgNoMedia.setVisibility(View.GONE);
		}
	}

	private void initImageLoader() {
		try {
			String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();
			// This StorageUtils is the image loader library's class, imported here in place of the
			// app's own.
			File cacheDir = StorageUtils.getOwnCacheDirectory(getActivity(), CACHE_DIR);

			// RGB_565 stores two bytes per pixel rather than four, and EXACTLY scales images to
			// the target size.
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getActivity())
					.defaultDisplayImageOptions(defaultOptions).discCache(new UnlimitedDiscCache(cacheDir))
					.memoryCache(new WeakMemoryCache());

			ImageLoaderConfiguration config = builder.build();
			imageLoader = ImageLoader.getInstance();
			// Initialises the shared singleton; any failure is ignored and can leave imageLoader
			// null.
			imageLoader.init(config);
		} catch (Exception e) {

		}
	}

	private ArrayList getGalleryMovies() {
		ArrayList tempVideos = new ArrayList();
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

		String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
		Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, "_id");
		try {
			if (cursor != null) {
				// Steps onto the first row so the do-while reads it; an empty result skips the
				// loop.
				cursor.moveToNext();
				if (cursor.getCount() > 0) {
					do {
						MVBean video = new MVBean();
						video.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
						video.sdcardPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
						tempVideos.add(video);
					} while (cursor.moveToNext());
				}
			}
			// close sits inside the try, so a null cursor or a read error goes to the catch;
			// either way the rows read so far are returned.
			cursor.close();
		} catch (Exception e) {
			Log.e("ListAllMovie", "Error is : " + e.getMessage());
			System.out.println("Exception :" + e.getMessage());
		}
		// The query returns ascending _id; reversing puts the highest _id first, so 2, 5, 8
		// becomes 8, 5, 2.
		Collections.reverse(tempVideos);
		return tempVideos;
	}
}
