// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry here serves: the activity base class that QuickPlayActivity extends.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
