package app.core.player;

/**
 * The listener a host hands to MCPlayerView.setVideoPlayerListener. The player view keeps it
 * while a video is loaded and drops it on release(); a host's implementation carries what the
 * view needs to reach the host when playback ends.
 */
public interface VideoPlayerListener {
}
