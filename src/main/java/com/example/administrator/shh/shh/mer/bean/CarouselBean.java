/*
 * Plain holder for one media item: a path, an MP4 string, type and imagetype values, a time string
 * and an int play value, plus references to a CustomVideoView and a MediaController so the item
 * can carry its own playback views.
 */
package com.example.administrator.shh.shh.mer.bean;

import android.widget.MediaController;

import com.example.administrator.shh.common.view.CustomVideoView;

public class CarouselBean {
    /**
     * Starts at 0 until setPlay is called; what other values mean is left to the code that sets
     * them.
     */
    private int play;
   private MediaController mediaController;
    /**
     * Holds a live view, so any list that keeps this object also keeps that view referenced.
     */
    private CustomVideoView customVideoView;
    private String MP4;
    private String type;
    private int imagetype;
    private String path;
    private String time;

    public void setPlay(int play) {
        this.play = play;
    }

    public int getPlay() {
        return play;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    public CustomVideoView getCustomVideoView() {
        return customVideoView;
    }

    public void setCustomVideoView(CustomVideoView customVideoView) {
        this.customVideoView = customVideoView;
    }

    public void setMP4(String MP4) {
        this.MP4 = MP4;
    }

    public String getMP4() {
        return MP4;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getImagetype() {
        return imagetype;
    }

    public void setImagetype(int imagetype) {
        this.imagetype = imagetype;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
