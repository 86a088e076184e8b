/*
 * Video player listener bound to the video page; it only stores the activity and declares no
 * methods of its own.
 */
package app.callbacks;

import com.ralvalor.worldzs.ui.activity.PlayVideoActivity;

import app.core.player.VideoPlayerListener;

public class PlayVideoPlayerListener implements VideoPlayerListener {

    public final PlayVideoActivity activity;

    public PlayVideoPlayerListener(PlayVideoActivity activity) {
        this.activity = activity;
    }
}
