/*
 * Holds the view-side state of one frame animation and decides, frame by frame, whether the
 * animation may go on. start() claims the ImageView through its owner tag, showFrame records each
 * frame drawn, isRepeating checks three conditions, and end() releases the claim. Every method
 * touches the view, so each must run on mainHandler's thread.
 */
package app.core.player;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.ralvalor.worldzs.R;

/**
 * The main-thread side of a frame animation run by AnimationRunnable: the ImageView that shows the
 * frames, the main-thread Handler they are drawn on, and what runs when the animation starts and
 * when it ends. onStart is expected to set the view's R.id.frame_animation_repeat tag to true;
 * the frames go on while that tag stays true.
 */
public class AnimationCallbacks {

    public final ImageView imageView;
    public final Handler mainHandler;
    public final Runnable onStart;
    public final Runnable onEnd;
    /**
     * The frame this animation last drew. When the view's background is no longer that frame,
     * someone else has drawn into the view and this animation stops.
     */
    public Drawable lastFrame;

    public AnimationCallbacks(ImageView imageView, Handler mainHandler, Runnable onStart, Runnable onEnd) {
        this.imageView = imageView;
        this.mainHandler = mainHandler;
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    /**
     * Main thread: makes this the view's current animation and runs onStart.
     */
    public void start() {
        // A later start() on the same view overwrites this tag. The earlier animation then fails
        // isRepeating on its next frame and ends.
        imageView.setTag(R.id.frame_animation_owner, this);
        if (onStart != null) {
            onStart.run();
        }
    }

    /**
     * Main thread: true while the view still wants frames from this animation.
     */
    public boolean isRepeating() {
        // lastFrame is null before the first frame, so the background test passes at that point.
        return Boolean.TRUE.equals(imageView.getTag(R.id.frame_animation_repeat))
                && imageView.getTag(R.id.frame_animation_owner) == this
                && (lastFrame == null || imageView.getBackground() == lastFrame);
    }

    /**
     * Main thread: draws one frame.
     */
    public void showFrame(Drawable frame) {
        lastFrame = frame;
        imageView.setBackground(frame);
    }

    /**
     * Main thread: the animation has stopped.
     */
    public void end() {
        // The tag is cleared only if this animation still owns it, so an old animation ending does
        // not release a newer one's claim. The repeat tag is left unchanged.
        if (imageView.getTag(R.id.frame_animation_owner) == this) {
            imageView.setTag(R.id.frame_animation_owner, null);
        }
        if (onEnd != null) {
            onEnd.run();
        }
    }
}
