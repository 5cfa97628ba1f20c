// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry here serves. The stand-in player never fails to initialize, so no result is produced.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
