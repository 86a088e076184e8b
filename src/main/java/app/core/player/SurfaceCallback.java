/*
 * Reacts only to surface creation. Once a video is prepared, it sets mPlayView's background to the
 * pause icon while the video is playing and to the play icon otherwise. Before preparation the
 * icon is left unchanged, and surface size changes and surface destruction do nothing.
 */
package app.core.player;

import android.view.SurfaceHolder;

import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.worldzs.R;

/**
 * Told by IjkVideoView when its surface comes and goes, for instance when the player view moves
 * between the small and the full-screen container. The player keeps its position across that;
 * this keeps the play button's icon in step with whether it is still playing.
 */
public class SurfaceCallback implements SurfaceHolder.Callback {

    public final MCPlayerView playerView;

    public SurfaceCallback(MCPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (playerView.prepared) {
            playerView.mPlayView.setBackgroundResource(playerView.mVideoView.isPlaying()
                    ? R.drawable.ic_video_status_pause : R.drawable.ic_video_status_play);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
