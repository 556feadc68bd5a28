/*
 * Holds the path of the input media file that extraction passes to ffmpeg.
 */
package com.evnonix.mp3fromvideo.videoeditor;

public class Clip {
    public String path;
}
