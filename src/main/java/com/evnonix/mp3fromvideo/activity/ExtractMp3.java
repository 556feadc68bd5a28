/*
 * Plays the video whose path arrives in the starting intent as soon as the screen opens, and hands
 * that same path to the save dialog when Extract is tapped.
 */
package com.evnonix.mp3fromvideo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.VideoView;

import com.evnonix.mp3fromvideo.R;
import com.evnonix.mp3fromvideo.dialogs.DialogSaveMp3;

/**
 * Plays the video at the extra "sdcardPath"; its Extract button asks for the mp3's name.
 */
public class ExtractMp3 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_mp3);
        // This is null when the intent lacks the extra; it is final so the click listener below
        // can use it.
        final String sdcardPath = getIntent().getStringExtra("sdcardPath");
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(sdcardPath);
        videoView.start();
        findViewById(R.id.buttonExtract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity serves as the dialog's context.
                new DialogSaveMp3(ExtractMp3.this, sdcardPath).show();
            }
        });
    }
}
