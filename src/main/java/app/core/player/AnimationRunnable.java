/*
 * Loads a drawable on whatever thread runs it and copies its frames and durations into arrays. It
 * then hands over to callbacks.mainHandler, where nextFrame reschedules itself after each frame's
 * duration until isRepeating turns false.
 */
package app.core.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Plays the frames of an animation-list drawable into an ImageView. It is posted to a background
 * Handler, where the drawable is loaded; the frames are then drawn on the main thread, each for its
 * own duration, looping while the callbacks say the view still wants them.
 */
public class AnimationRunnable implements Runnable {

    public final Context context;
    @DrawableRes
    public final int drawableRes;
    public final AnimationCallbacks callbacks;
    public Drawable[] frames;
    public int[] durations;
    public int index;

    public AnimationRunnable(Context context, @DrawableRes int drawableRes, AnimationCallbacks callbacks) {
        this.context = context;
        this.drawableRes = drawableRes;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable instanceof AnimationDrawable && ((AnimationDrawable) drawable).getNumberOfFrames() > 0) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            int count = animation.getNumberOfFrames();
            frames = new Drawable[count];
            durations = new int[count];
            for (int i = 0; i < count; i++) {
                frames[i] = animation.getFrame(i);
                // Durations below 16 ms are raised to 16. For example, frame times 0, 40 and 10
                // become 16, 40 and 16.
                durations[i] = Math.max(16, animation.getDuration(i));
            }
        } else {
            // A plain drawable is one still frame.
            frames = new Drawable[]{drawable};
            durations = new int[]{100};
        }
        // start() is called only after the frames are ready, so the owner tag is set only once
        // there is something to draw.
        callbacks.mainHandler.post(() -> {
            callbacks.start();
            nextFrame();
        });
    }

    /**
     * Main thread: draws the next frame and schedules the one after it, or ends the animation.
     */
    public void nextFrame() {
        // The check runs before every frame, so a stop is noticed at most one frame's duration
        // later, for example within 100 ms for a still drawable.
        if (!callbacks.isRepeating()) {
            callbacks.end();
            return;
        }
        callbacks.showFrame(frames[index]);
        int duration = durations[index];
        // With three frames, index goes 0, 1, 2, 0, so the animation loops.
        index = (index + 1) % frames.length;
        callbacks.mainHandler.postDelayed(this::nextFrame, duration);
    }
}
