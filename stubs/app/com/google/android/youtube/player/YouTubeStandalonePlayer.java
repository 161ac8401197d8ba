// Stand-in for the YouTube player library, which no registry here serves: it builds the intent that
// asks the YouTube app to play a video, carrying the video id and the developer key.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.setPackage("com.google.android.youtube");
        intent.putExtra("video_id", videoId);
        intent.putExtra("developer_key", developerKey);
        return intent;
    }
}
