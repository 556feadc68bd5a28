/*
 * Asks the user for a name, then turns the video at the given path into an mp3 in the audio
 * folder. onCreate fills the field with a generated name and opens the keyboard. On OK, onClick
 * cleans the name, refuses an empty or existing name with a toast, creates the target file and
 * starts TaskSaveMp3. The task reads the shared fileName and fileIn fields: it extracts a wav into
 * the app folder and converts it to the mp3. It then either scans the result and restarts
 * MainActivity, or shows a failure toast.
 */
package com.evnonix.mp3fromvideo.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evnonix.mp3fromvideo.R;
import com.evnonix.mp3fromvideo.activity.MainActivity;
import com.evnonix.mp3fromvideo.utils.MovieUtils;
import com.evnonix.mp3fromvideo.utils.StorageUtils;
import com.evnonix.mp3fromvideo.videoeditor.Clip;
import com.evnonix.mp3fromvideo.videoeditor.CoreControl;
import com.evnonix.mp3fromvideo.videoeditor.ShellUtils;

import java.io.File;
import java.io.IOException;

public class DialogSaveMp3 extends Dialog implements View.OnClickListener{
	private Button btnCancel,buttonOK;
	private EditText etFileName;
	/**
	 * The constructor casts its Context into this field, so the dialog must be built from an
	 * Activity or it throws ClassCastException.
	 */
	private Activity ctx;
	private InputMethodManager imm;
	
	/**
	 * Holds the suggested base name, then the full output path while TaskSaveMp3 runs, and is
	 * reset to null after a rejected name.
	 */
	private String fileName;
	/**
	 * Path of the source video, which TaskSaveMp3 hands to the extractor as the clip path.
	 */
	private String fileIn;
	
	public DialogSaveMp3(Context mContext,String key) {
		super(mContext);
		ctx=(Activity) mContext;
		fileIn=key;
	}

	@Override
	public void dismiss() {
		buttonOK = null;
		btnCancel = null;
		super.dismiss();
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// Toggles the soft keyboard that onCreate forced open; imm is only set in onCreate, which
		// runs before any click can arrive.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		switch (v.getId()) {
		case R.id.buttonCancel:
			dismiss();
			break;
		
		case R.id.buttonOK:
			// Dismissing first only nulls the buttons; etFileName and fileName stay usable for the
			// steps below.
			dismiss();
			fileName=etFileName.getText().toString();
			// Removes every space, not just the ends, so "my song 1" becomes "mysong1".
			fileName=fileName.trim().replace(" ", "");
			if (fileName.length()>0) {
				fileName=MovieUtils.creatFileName(fileName, 1);
				if (!MovieUtils.isExistFileMp3(fileName)){
					
				// From here fileName is the full path in the audio folder, the form that
				// TaskSaveMp3 and onPostExecute read.
				fileName=StorageUtils.FOLDER_AUDIO+File.separator+fileName;
				
				try {
					// Creates the empty target file before the task starts; an IOException is only
					// printed and the task still runs.
					new File(fileName).createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}	
				new TaskSaveMp3().execute();
				}else {
					Toast.makeText(ctx, "File name already existed", Toast.LENGTH_SHORT).show();
					fileName=null;
				}
			}else {
				Toast.makeText(ctx, "Please enter a file name",Toast.LENGTH_SHORT).show();
				fileName=null;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.audio_file_name);
		btnCancel=findViewById(R.id.buttonCancel);
		buttonOK=findViewById(R.id.buttonOK);
		buttonOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		etFileName=findViewById(R.id.edit_file_name);
		etFileName.requestFocus();
		// Generates a default only when no name is held; the .mp3 suffix is stripped so the user
		// edits just the base name.
		if (fileName==null) {
			fileName=MovieUtils.genFileName(1).replace(".mp3", "");
		}
		etFileName.setText(fileName);
		// Selects the whole name so that typing replaces it.
		etFileName.setSelection(0, fileName.length());
		imm=(InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

	}
	class TaskSaveMp3  extends AsyncTask<Void, Void, Void>{
		String tmpWav;
		ProgressDialog dialog;
		@Override
		protected Void doInBackground(Void... params) {
			try {
			// Extraction must come before conversion, because convertToMp3 reads tmpWav as its
			// input.
			CoreControl corecontrol=new CoreControl(ctx, new File(StorageUtils.FOLDER_APP));
			Clip clip=new Clip();
			clip.path=fileIn;
			// One fixed name in the app folder, shared by every save; onPostExecute deletes it
			// afterwards.
			tmpWav=StorageUtils.FOLDER_APP+File.separator+"tmp.wav";
			corecontrol.extractWav(clip, "wav", new File(tmpWav), new ShellUtils.ShellCallback() {

				@Override
				public void shellOut(String msg) {
					Log.e("DialogSave", "shellOut wav : "+msg);
				}

				@Override
				public void processComplete(int exitValue) {
					Log.e("DialogSave", "process wav complete : "+exitValue);
				}
			});

			corecontrol.convertToMp3(tmpWav, fileName, new ShellUtils.ShellCallback() {
				
				@Override
				public void shellOut(String msg) {
					Log.e("DialogSave", "shellOut convertToMp3 : "+msg);
				}
				
				@Override
				public void processComplete(int exitValue) {
					Log.e("DialogSave", "process convertToMp3 complete : "+exitValue);
				}
			});
			} catch (Exception e) {
				// The unfinished mp3 is removed, so onPostExecute reports the failure instead of
				// scanning it.
				Log.e("Photo Save Dialog", ""+e.getLocalizedMessage());
				new File(fileName).delete();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if (!new File(fileName).exists()) {
				dialog.dismiss();
				Toast.makeText(ctx, "Mp3 extraction failed", Toast.LENGTH_SHORT).show();
			} else {
				MediaScannerConnection.scanFile(ctx.getApplicationContext(), new String[] {fileName}, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
								try {
									// Wrapped so that an error while dismissing the progress
									// dialog cannot stop the restart below.
									dialog.dismiss();
								} catch (Exception e) {
								}
								dialog=null;
								Intent i=new Intent();
								i.setClass(ctx, MainActivity.class);
								// NEW_TASK with CLEAR_TASK starts MainActivity on a fresh task
								// with no older activities left behind it.
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
								ctx.startActivity(i);
								dismiss();
							}
						});
			}
			// Runs as soon as the scan is requested, without waiting for it to finish; the scan
			// only touches the mp3. tmpWav is still null when the work failed before naming it.
			if (tmpWav != null) new File(tmpWav).delete();
			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() {
			// Builds the progress dialog only once; setCanceledOnTouchOutside(false) keeps a tap
			// outside it from closing it while the work runs.
			if (dialog==null) {
				dialog=new ProgressDialog(ctx);
				dialog.setMessage("Mp3 is extracting...");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
			super.onPreExecute();
		}



	}

}
