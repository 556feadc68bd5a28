/*
 * Shows the mp3 files kept in the app's audio folder, found through the MediaStore audio table,
 * and opens or shares a chosen one. When external storage is present, onCreateView creates the app
 * folders and sets up the shared image loader. It then calls init, which builds a one-column list,
 * fills the adapter from getAllMySounds and shows or hides the no-media image. The banner ad is
 * added regardless of storage, on systems newer than ICE_CREAM_SANDWICH_MR1. selectAudio and
 * shareAudio both act on the itemSeleted field.
 */
package com.evnonix.mp3fromvideo.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evnonix.mp3fromvideo.R;
import com.evnonix.mp3fromvideo.adapters.MySoundListAdapter;
import com.evnonix.mp3fromvideo.utils.StorageUtils;
import com.evnonix.mp3fromvideo.videos.MVBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExtractedMusicFragment extends Fragment{

	private RecyclerView listGallery;
	private ImageView imgNoMedia;
	private ImageLoader imageLoader;
	private MySoundListAdapter adapter;
	private List listAllMyAudios;
	/**
	 * Set by the click listener before selectAudio runs; shareAudio also reads it, so it needs a
	 * selection first.
	 */
	private MVBean itemSeleted;
	private AdView adView;
	AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Maps the clicked position to its bean in the adapter and stores it for selectAudio.
			itemSeleted = adapter.getItem(position);
			selectAudio();
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_my_sound_activity, container, false);
		// Without an SD card, init never runs, so listGallery, adapter and imgNoMedia stay null.
		if (StorageUtils.checkSDCard()) {
			// mkdir makes a single directory level and returns false without throwing if the
			// folder exists or cannot be made.
			new File(StorageUtils.FOLDER_APP).mkdir();
			new File(StorageUtils.FOLDER_TMP).mkdir();
			new File(StorageUtils.FOLDER_PHOTO).mkdir();
			new File(StorageUtils.FOLDER_AUDIO).mkdir();
			// The loader must be ready before init, which hands it to the adapter.
			initImageLoader();
			init(view);
		} else {
			Toast.makeText(getActivity(), "Please check SDCard!", Toast.LENGTH_SHORT).show();
		}
		listAllMyAudios = new ArrayList();
		showFbBanner(view);
		return view;
	}

	private void selectAudio() {
		File file = new File(itemSeleted.sdcardPath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "audio/*");
		// Starts the viewer only if some app handles audio file URIs, which avoids
		// ActivityNotFoundException.
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivity(intent);
		}
	}

	/**
	 * Shows the no-media image when the list holds no mp3.
	 */
	private void checkImageStatus() {
		if (adapter == null || adapter.getItemCount() == 0) {
			imgNoMedia.setVisibility(View.VISIBLE);
		} else {
			imgNoMedia.setVisibility(View.GONE);
		}
	}

	private ArrayList getAllMySounds() {
		ArrayList tempSounds = new ArrayList();
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		// Only the file path and the row id are read for each track.
		String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID};
		Cursor cursor = this.getActivity().getContentResolver().query(uri, projection, null, null, "_id");
		try {
			if (cursor != null) {
				// Moves onto the first row so the do-while reads it before advancing; with no
				// rows, the count check skips the loop.
				cursor.moveToNext();
				if (cursor.getCount() > 0) {
					do {
						MVBean songs = new MVBean();
						songs.id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
						songs.sdcardPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
						// A substring match on the path, so any track whose path contains the
						// audio folder path is kept, including files in subfolders.
						if (songs.sdcardPath.contains(StorageUtils.FOLDER_AUDIO)) {
							tempSounds.add(songs);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {

		} finally {
			// Closed even when a row fails; a null cursor gives an empty list.
			if (cursor != null) cursor.close();
		}
		// Rows come sorted by ascending _id; reversing puts the highest _id first, so ids 3, 7, 9
		// become 9, 7, 3.
		Collections.reverse(tempSounds);
		return tempSounds;
	}

	public void shareAudio() {
		final Intent shareAudio = new Intent(Intent.ACTION_SEND);
		shareAudio.setType("audio/*");
		final File audioFile = new File(itemSeleted.sdcardPath);
		final Uri uri = Uri.fromFile(audioFile);
		shareAudio.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(shareAudio, "Share Audio using"));
	}

	private void init(View view) {
		listGallery = view.findViewById(R.id.listGallery);
		listGallery.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		// A span count of 1 makes the grid a single vertical column.
		final GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		listGallery.setLayoutManager(manager);
		adapter = new MySoundListAdapter(this.getActivity(), imageLoader);
		view.findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
		adapter.setMultiplePick(true);
		listGallery.setAdapter(adapter);
		imgNoMedia = view.findViewById(R.id.imgNoMedia);
		// Runs the MediaStore query on the calling thread while the view is being built.
		adapter.addAll(getAllMySounds());
		checkImageStatus();
	}

	private void initImageLoader() {
		try {
			// The cache lives in a hidden folder on external storage; mkdirs also creates any
			// missing parent folders.
			String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();
			File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(getActivity(), CACHE_DIR);

			// RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory;
			// WeakMemoryCache lets cached bitmaps be reclaimed under memory pressure.
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getActivity())
					.defaultDisplayImageOptions(defaultOptions).discCache(new UnlimitedDiscCache(cacheDir))
					.memoryCache(new WeakMemoryCache());

			ImageLoaderConfiguration config = builder.build();
			imageLoader = ImageLoader.getInstance();
			// Configures the process-wide ImageLoader singleton; any exception is swallowed and
			// can leave imageLoader null.
			imageLoader.init(config);
		} catch (Exception e) {

		}
	}

	/**
	 * The parameter is the fragment's root view, searched for the ad container; this.adView is the
	 * field that holds the new banner.
	 */
	public void showFbBanner(View adView) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			RelativeLayout adViewContainer = adView.findViewById(R.id.adViewContainer);
			this.adView = new AdView(getContext(), getResources().getString(R.string.facebook_banner), AdSize.BANNER_320_50);
			adViewContainer.addView(this.adView);
			this.adView.loadAd();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when the SDK check skipped the banner.
		if (adView != null) {
			adView.destroy();
		}
	}


}
