// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry here serves. It plays nothing: initialize hands the listener a player at once, and
// loadVideo shows "video <id>" and keeps the id (getVideoId) for tests to read.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
    private String videoId;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String id) {
                videoId = id;
                setText("video " + id);
            }
        }, false);
    }

    /** The id last given to loadVideo, or null. */
    public String getVideoId() {
        return videoId;
    }
}
