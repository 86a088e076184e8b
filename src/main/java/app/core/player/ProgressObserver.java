/*
 * Observer for the player's progress ticks that writes straight into MCPlayerView's fields and
 * views. onSubscribe stores the subscription on the view, and each onNext reads the current
 * position and duration, ignoring the tick's own value.
 */
package app.core.player;

import android.view.View;

import com.ralvalor.playkit.MCPlayerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * Receives the once-a-second ticks that MCPlayerView starts when a video is prepared, and moves
 * both seek bars to the played share (0–100) and the time label to "played/total".
 */
public class ProgressObserver implements Observer<Long> {

    public final MCPlayerView playerView;

    public ProgressObserver(MCPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * The subscription is kept as the view's progressDisposable, which release() disposes. A timer
     * still running from an earlier video is stopped here, so only one ticks at a time.
     */
    @Override
    public void onSubscribe(Disposable d) {
        if (playerView.progressDisposable != null && !playerView.progressDisposable.isDisposed()) {
            playerView.progressDisposable.dispose();
        }
        playerView.progressDisposable = d;
    }

    @Override
    public void onNext(Long tick) {
        int duration = playerView.duration;
        // Nothing moves before the duration is known, or while a full-screen scrub shows its
        // preview time (the bars then show the scrub target).
        if (!playerView.prepared || duration <= 0 || playerView.tvPreviewTime.getVisibility() == View.VISIBLE) {
            return;
        }
        // Clamped to duration so that progress never exceeds 100. Example: 45000 of 180000 ms
        // gives 4500000/180000 = 25, and the label "00:45/03:00".
        int position = Math.min(playerView.getCurrentPosition(), duration);
        // The multiplication is done in long because position*100 overflows int once position
        // passes 21,474,836 ms.
        int progress = (int) ((long) position * 100 / duration);
        playerView.sbVideoProgress.setProgress(progress);
        playerView.sbBottom.setProgress(progress);
        playerView.tvPlayTime.setText(String.format(Locale.getDefault(), "%s/%s",
                TimeFormatter.format(position), TimeFormatter.format(duration)));
    }

    @Override
    public void onError(Throwable e) {
        // The error is only logged. By Rx rules the stream has ended, so the bars stop moving
        // until a new timer is subscribed.
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
