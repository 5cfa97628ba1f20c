/*
 * Shows a YouTube player view and, once the player has initialised, loads the video whose id was
 * passed in the launching intent's "youtube" extra.
 */
package com.garratec;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class QuickPlayActivity extends YouTubeBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_play);

        YouTubePlayerView youTubePlayerView = findViewById(R.id.player);
        // Initialisation finishes asynchronously, so the video can be loaded only in
        // onInitializationSuccess, once a player object exists.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY",new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // The id is read here, from the intent that started this activity, not earlier in
                // onCreate.
                youTubePlayer.loadVideo(getIntent().getStringExtra("youtube"));
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });
    }

}
