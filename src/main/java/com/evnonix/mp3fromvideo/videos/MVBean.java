package com.evnonix.mp3fromvideo.videos;

/**
 * One media file: its MediaStore _id, its path and whether it is selected.
 */
public class MVBean {
    public String id;
    public String sdcardPath;
    public boolean isSeleted;
}
