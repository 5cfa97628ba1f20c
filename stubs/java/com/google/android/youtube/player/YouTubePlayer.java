// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry here serves: the player and its callbacks, only as QuickPlayActivity uses them.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
