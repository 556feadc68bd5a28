package com.evnonix.mp3fromvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnonix.mp3fromvideo.activity.ExtractMp3;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The Android host's part under Robolectric: its media store (rows of _id and _data for each
 * content URI, in _id order, as the app's queries sort them), and a user's steps.
 */
public class Host extends ContentProvider {

    private final Map<Uri, TreeMap<Long, String>> tables = new HashMap<>();

    public static Host install() {
        return Robolectric.setupContentProvider(Host.class, MediaStore.AUTHORITY);
    }

    public void add(Uri uri, long id, String path) {
        tables.computeIfAbsent(uri, u -> new TreeMap<>()).put(id, path);
    }

    /** The row view at a position of a list, scrolled into place. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view with that id in the row at a position. */
    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Opens the video in ExtractMp3, taps Extract, types the name and taps OK. */
    public static void saveAs(String video, String name) {
        Intent intent = new Intent().putExtra("sdcardPath", video);
        Robolectric.buildActivity(ExtractMp3.class, intent).setup().get().findViewById(R.id.buttonExtract).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_file_name)).setText(name);
        dialog.findViewById(R.id.buttonOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
        tables.getOrDefault(uri, new TreeMap<>()).forEach((id, path) -> cursor.addRow(new Object[]{id, path}));
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
