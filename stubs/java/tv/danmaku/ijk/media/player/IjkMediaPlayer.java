// Stand-in for ijkplayer 0.8.x (tv.danmaku.ijk.media.player), which no registry here serves: only the members the app calls.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * A player device that decodes nothing: it plays a clock. What it reports comes from the data
 * source it is given:
 * <ul>
 * <li>duration, width and height from the source's query ({@code ?duration=ms&width=w&height=h}),
 * else {@link #DEFAULT_DURATION_MS} and {@link #DEFAULT_WIDTH} x {@link #DEFAULT_HEIGHT};</li>
 * <li>a local path or file: URI that does not exist, or an {@link IMediaDataSource} without bytes,
 * fails with {@link #MEDIA_ERROR_IO}; {@code ?error=timeout|invalid|io|unknown} fails with that
 * error, so error handling can be exercised.</li>
 * </ul>
 * prepareAsync reports (posted on the main looper) video size, buffering 100% and prepared, or an
 * error followed by completion when the error listener does not handle it. start() plays (the
 * first start reports MEDIA_INFO_VIDEO_RENDERING_START); the position follows the uptime clock
 * while playing, and completion is reported when it reaches the duration. Playback begins only
 * on start().
 */
public final class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final long DEFAULT_DURATION_MS = 60000;
    public static final int DEFAULT_WIDTH = 1280;
    public static final int DEFAULT_HEIGHT = 720;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private State state = State.IDLE;
    private String dataSource;
    private IMediaDataSource mediaDataSource;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long position;
    private long startedAt;
    private boolean rendered;
    private SurfaceHolder surfaceHolder;
    private boolean screenOnWhilePlaying;

    /**
     * Loads no native library, unlike ijkplayer, whose no-argument constructor loads its native
     * libraries and sets up the native player.
     */
    public IjkMediaPlayer() {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        surfaceHolder = sh;
        updateScreenOn();
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = uri.toString();
        state = State.INITIALIZED;
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        this.mediaDataSource = mediaDataSource;
        state = State.INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        handler.post(this::prepared);
    }

    private void prepared() {
        if (state != State.PREPARING) {
            return;
        }
        Uri uri = dataSource == null ? Uri.EMPTY : Uri.parse(dataSource);
        int error = errorOf(uri);
        if (error != 0) {
            state = State.ERROR;
            if (!notifyOnError(error, 0)) {
                notifyOnCompletion();
            }
            return;
        }
        duration = queryNumber(uri, "duration", DEFAULT_DURATION_MS);
        videoWidth = (int) queryNumber(uri, "width", DEFAULT_WIDTH);
        videoHeight = (int) queryNumber(uri, "height", DEFAULT_HEIGHT);
        position = 0;
        rendered = false;
        state = State.PREPARED;
        notifyOnVideoSizeChanged(videoWidth, videoHeight, 1, 1);
        notifyOnBufferingUpdate(100);
        notifyOnPrepared();
    }

    private int errorOf(Uri uri) {
        if (mediaDataSource != null) {
            try {
                return mediaDataSource.getSize() > 0 ? 0 : MEDIA_ERROR_IO;
            } catch (IOException e) {
                return MEDIA_ERROR_IO;
            }
        }
        if (dataSource == null || dataSource.isEmpty()) {
            return MEDIA_ERROR_IO;
        }
        String scheme = uri.getScheme();
        if ((scheme == null || scheme.equals("file")) && !new File(uri.getPath()).exists()) {
            return MEDIA_ERROR_IO;
        }
        String error = uri.isHierarchical() ? uri.getQueryParameter("error") : null;
        if (error == null) {
            return 0;
        }
        switch (error) {
            case "timeout": return MEDIA_ERROR_TIMED_OUT;
            case "invalid": return MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
            case "io": return MEDIA_ERROR_IO;
            default: return MEDIA_ERROR_UNKNOWN;
        }
    }

    private static long queryNumber(Uri uri, String name, long fallback) {
        String value = uri.isHierarchical() ? uri.getQueryParameter(name) : null;
        try {
            return value == null ? fallback : Math.max(1, Long.parseLong(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private boolean isPrepared() {
        return state == State.PREPARED || state == State.STARTED
                || state == State.PAUSED || state == State.COMPLETED;
    }

    @Override
    public void start() {
        if (!isPrepared() || state == State.STARTED) {
            return;
        }
        if (state == State.COMPLETED) {
            position = 0;
        }
        state = State.STARTED;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, duration - position);
        if (!rendered) {
            rendered = true;
            handler.post(() -> notifyOnInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0));
        }
        updateScreenOn();
    }

    private void complete() {
        if (state == State.STARTED) {
            position = duration;
            state = State.COMPLETED;
            updateScreenOn();
            notifyOnCompletion();
        }
    }

    @Override
    public void pause() {
        if (state == State.STARTED) {
            position = getCurrentPosition();
            state = State.PAUSED;
            handler.removeCallbacks(completion);
            updateScreenOn();
        }
    }

    @Override
    public void stop() {
        if (isPrepared()) {
            position = getCurrentPosition();
            state = State.STOPPED;
            handler.removeCallbacks(completion);
            updateScreenOn();
        }
    }

    @Override
    public void seekTo(long msec) {
        if (!isPrepared()) {
            return;
        }
        position = Math.max(0, Math.min(msec, duration));
        if (state == State.STARTED) {
            startedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, duration - position);
        } else if (state == State.COMPLETED && position < duration) {
            state = State.PAUSED;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (state == State.STARTED) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
        }
        return isPrepared() || state == State.STOPPED ? position : 0;
    }

    @Override
    public long getDuration() {
        return isPrepared() || state == State.STOPPED ? duration : 0;
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    private void updateScreenOn() {
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && state == State.STARTED);
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        dataSource = null;
        mediaDataSource = null;
        duration = position = 0;
        videoWidth = videoHeight = 0;
        updateScreenOn();
    }

    @Override
    public void release() {
        reset();
        state = State.END;
        surfaceHolder = null;
        resetListeners();
    }
}
