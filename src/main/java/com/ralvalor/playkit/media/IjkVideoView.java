/*
 * Keeps two states: currentState, what the player is actually in, and targetState, what the caller
 * last asked for. Because of this, start, pause and seekTo called too early are carried out in
 * onPrepared. The player's own callbacks go to the inner listener fields, which update the state
 * and the measurer first and then pass the event to the host's listeners. openVideo always
 * replaces the player and release frees it. The surface callbacks attach or detach the display
 * without touching the player's state.
 */
package com.ralvalor.playkit.media;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.File;
import java.io.IOException;

import app.core.player.SurfaceCallback;
import app.player.view.AspectRatioMeasurer;
import app.player.view.FileMediaDataSource;
import app.player.view.MediaControlView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video surface driven by an ijkplayer IjkMediaPlayer, in the manner of android.widget.VideoView:
 * setVideoPath opens and prepares the player, start/pause/seekTo act on it once prepared (or are
 * remembered until then), and the view keeps the video's aspect ratio through AspectRatioMeasurer.
 * The player lives on when the surface goes away (the view moved to another container) and is
 * shown again on the next surface.
 */
public class IjkVideoView extends SurfaceView implements MediaController.MediaPlayerControl {

    /**
     * currentState tracks the player. targetState is set by start, pause and the listeners, and it
     * is what onPrepared and surfaceCreated act on.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Layouts for setVideoLayout: the video's own size, scaled to fit, stretched over the view,
     * zoomed to fill it (cropped), and fitted to the parent.
     */
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;
    public static final int VIDEO_LAYOUT_FIT_PARENT = 4;

    /**
     * Null before the first open and after release; every method checks it, or isInPlaybackState,
     * before use.
     */
    public IMediaPlayer mediaPlayer;
    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;
    public Context appContext;

    public Uri uri;
    public SurfaceHolder surfaceHolder;
    /**
     * Milliseconds to seek to once prepared; 0 means none.
     */
    public int seekWhenPrepared;
    /**
     * Last percent from the buffering listener, reset to 0 on each open.
     */
    public int currentBufferPercentage;
    public int videoLayout = VIDEO_LAYOUT_SCALE;
    /**
     * Gets the video size, aspect ratio and rotation from the listeners and computes the view size
     * in onMeasure.
     */
    public AspectRatioMeasurer measurer;
    public MediaControlView mediaController;
    public SurfaceCallback surfaceCallback;

    /**
     * The host's listeners, called by the inner ones below after the view has updated itself.
     */
    public IMediaPlayer.OnPreparedListener onPreparedListener;
    public IMediaPlayer.OnCompletionListener onCompletionListener;
    public IMediaPlayer.OnErrorListener onErrorListener;
    public IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        // The audio manager and the data source use the application context, not the given
        // context.
        appContext = context.getApplicationContext();
        measurer = new AspectRatioMeasurer(this);
        // measurer must exist first, since setVideoLayout writes its scaleMode.
        setVideoLayout(videoLayout);
        // The surface callbacks hand each new surface to the player.
        getHolder().addCallback(holderCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the measurer alone; super.onMeasure is not called.
        measurer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measurer.measuredWidth, measurer.measuredHeight);
    }

    /**
     * One of the VIDEO_LAYOUT_* values; anything else counts as VIDEO_LAYOUT_SCALE.
     */
    public void setVideoLayout(int layout) {
        videoLayout = layout;
        // Each layout becomes a scaleMode code for the measurer, and FIT_PARENT gets the same code
        // as SCALE. requestLayout makes the change visible.
        switch (layout) {
            case VIDEO_LAYOUT_ORIGIN:
                measurer.scaleMode = 2;
                break;
            case VIDEO_LAYOUT_STRETCH:
                measurer.scaleMode = 3;
                break;
            case VIDEO_LAYOUT_ZOOM:
                measurer.scaleMode = 1;
                break;
            case VIDEO_LAYOUT_SCALE:
            case VIDEO_LAYOUT_FIT_PARENT:
            default:
                measurer.scaleMode = 0;
                break;
        }
        requestLayout();
    }

    public void setVideoPath(String path) {
        // A null path is parsed as an empty string, so uri is never null after this call and
        // openVideo goes on.
        setVideoURI(Uri.parse(path == null ? "" : path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // An earlier pending seek would belong to the previous video, so it is dropped.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setSurfaceCallBack(SurfaceCallback callback) {
        surfaceCallback = callback;
    }

    public void setMediaController(MediaControlView controller) {
        if (mediaController != null) {
            // The old controller is hidden before the new one is attached.
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Opens the current uri in a new player and prepares it; a player already open is released
     * first. A local file is read through FileMediaDataSource.
     */
    public void openVideo() {
        if (uri == null) {
            return;
        }
        // release(false) keeps targetState, so a start() called before or during the open still
        // plays once prepared.
        release(false);
        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // Focus is requested with no listener, so a loss of focus is not heard; release
            // abandons it.
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        try {
            mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            currentBufferPercentage = 0;
            File file = localFile(uri);
            if (file != null) {
                mediaPlayer.setDataSource(new FileMediaDataSource(file));
            } else {
                mediaPlayer.setDataSource(appContext, uri);
            }
            // Without a surface yet, surfaceCreated attaches the display later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; preparedListener later moves the state from PREPARING
            // to PREPARED.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            attachMediaController();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A failed open is reported through errorListener, so the host hears it as it would a
            // playback error.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * The file of a path without a scheme or of a file: uri, when it exists.
     */
    private static File localFile(Uri uri) {
        String scheme = uri.getScheme();
        if ((scheme == null || "file".equals(scheme)) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            // The controller anchors to the parent view, or to this view when the parent is not a
            // View.
            mediaController.setAnchorView(getParent() instanceof android.view.View ? (android.view.View) getParent() : this);
            // Disabled until prepared; preparedListener enables it.
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * Stops and frees the player; with clearTargetState the wish to play goes too.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // reset comes before release, and currentState goes back to IDLE either way.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.abandonAudioFocus(null);
            }
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // stop, then release(true), so that targetState is IDLE and a new surface does not
            // reopen the video.
            mediaPlayer.stop();
        }
        release(true);
    }

    public boolean isInPlaybackState() {
        // PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count, so start after completion goes
        // straight to the player.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Recorded even when the player is not ready, so onPrepared starts playback.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // A pause before prepare clears a wish to play, so onPrepared will not start.
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // 0 before prepared or after an error; the player's long value is cast to int.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        // Example: seekTo(5000) while PREPARING stores 5000, and onPrepared performs the seek.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? currentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Always returns 0, whatever the player.
        return 0;
    }

    public final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The state moves to PREPARED first, so the seekTo and start below act on the player
            // directly.
            currentState = STATE_PREPARED;
            measurer.videoWidth = mp.getVideoWidth();
            measurer.videoHeight = mp.getVideoHeight();
            requestLayout();
            // The host hears of preparation before the pending seek and start run.
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            // Copied first, since seekTo resets seekWhenPrepared to 0.
            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            // Only a start requested earlier plays here; otherwise the video waits for start().
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    public final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            measurer.videoWidth = width;
            measurer.videoHeight = height;
            // sarNum/sarDen, the sample aspect ratio, goes to the measurer together with the size.
            measurer.sarNum = sarNum;
            measurer.sarDen = sarDen;
            requestLayout();
        }
    };

    public final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // targetState leaves PLAYING, so a later surfaceCreated without a player does not
            // reopen the video.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (mediaController != null) {
                mediaController.hide();
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    /**
     * The error is handed to the listener and counts as handled: the host shows it, and no
     * completion follows.
     */
    public final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // After this, isInPlaybackState is false, so start and seekTo only record targets
            // until openVideo runs again.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (mediaController != null) {
                mediaController.hide();
            }
            if (onErrorListener != null) {
                onErrorListener.onError(mp, what, extra);
            }
            return true;
        }
    };

    public final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                // Rotation changes are stored in the measurer and trigger a new layout before the
                // host sees them.
                measurer.videoRotation = extra;
                requestLayout();
            }
            // The result is true only when a host listener exists and returns true.
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    public final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            currentBufferPercentage = percent;
        }
    };

    /**
     * The player outlives its surface: a new surface is handed to it, and a lost one is taken
     * away without stopping playback. SurfaceCallback hears of both.
     */
    public final SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            // With a player, only the display changes; without one, the video is reopened if the
            // caller still wants it playing.
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            } else if (uri != null && targetState == STATE_PLAYING) {
                openVideo();
            }
            if (surfaceCallback != null) {
                surfaceCallback.surfaceCreated(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceHolder = holder;
            if (surfaceCallback != null) {
                surfaceCallback.surfaceChanged(holder, format, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared so that an openVideo before the next surface does not hand a dead surface to
            // the player.
            surfaceHolder = null;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
            if (surfaceCallback != null) {
                surfaceCallback.surfaceDestroyed(holder);
            }
        }
    };
}
