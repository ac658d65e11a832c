/*
 * Wraps four VideoView playback calls so that each runs the platform behaviour first and then
 * calls the matching method of an optional listener.
 */
package com.example.administrator.shh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells a listener when it plays, pauses, stops or resumes.
 */
public class CustomVideoView extends VideoView {

    public interface PlayPauseListener {
        void onPlay();

        void onPause();

        void stopPlayback();

        void resume();
    }

    /**
     * One listener at most; setting another replaces it, and null silences all callbacks.
     */
    private PlayPauseListener listener;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        // The listener is told only after the platform call has returned.
        super.start();
        if (listener != null) {
            listener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        if (listener != null) {
            listener.stopPlayback();
        }
    }

    // The listener's resume() starts the video itself.
    @Override
    public void resume() {
        super.resume();
        if (listener != null) {
            listener.resume();
        }
    }
}
