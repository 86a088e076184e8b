/*
 * Wraps an IjkVideoView in a player screen with play, seek, share, back and full-screen controls,
 * a loading and failure overlay, and drag gestures for seeking, brightness and volume. The
 * player's prepared, info, error and completion callbacks drive the state: onInfo counts the first
 * rendered frame in bufferCount, and onError and setLoadingState pick the overlay from that count
 * and from loadState. Touches on the video go through gestureDetector, whose scroll handler keeps
 * a drag direction in scrollState until the touch listener sees the finger lift and commits any
 * pending seek. A host calls setVideoPath and then start, and calls reset or release between
 * videos.
 */
package com.ralvalor.playkit;

import common.util.DisplayUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.playkit.media.IjkVideoView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.event.ShareEvent;
import com.ralvalor.worldzs.event.VideoFullScreenPlayEvent;
import com.ralvalor.worldzs.ui.activity.PlayVideoActivity;

import app.core.player.AnimationCallbacks;
import app.core.player.AnimationRunnable;
import app.core.player.ProgressObserver;
import app.core.player.SurfaceCallback;
import app.core.player.TimeFormatter;
import app.core.player.VideoPlayerListener;
import app.core.player.VoiceHelper;

import app.callbacks.PlayVideoPlayerListener;
import app.core.session.BackgroundHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Registers itself in initViews as the video view's prepared, error, info and completion listener,
 * so these callbacks arrive for whatever path was last set.
 */
public class MCPlayerView extends ConstraintLayout implements IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener {
    @SuppressLint("StaticFieldLeak")
    public static MCPlayerView instance;
    @BindView(R.id.ijk_video_view)
    public IjkVideoView mVideoView;
    @BindView(R.id.player_play)
    public ImageView mPlayView;
    @BindView(R.id.full_screen)
    public ImageView mFullScreenView;
    @BindView(R.id.back)
    public ImageView mBackView;
    @BindView(R.id.video_title)
    public TextView mTitleView;
    @BindView(R.id.mc_play_view_tool_bar)
    public ConstraintLayout mBottomToolBar;
    @BindView(R.id.tv_preview_time)
    public TextView tvPreviewTime;
    @BindView(R.id.margin_space)
    public View loadPage;
    @BindView(R.id.loading_root_view)
    public View mLoadingView;
    @BindView(R.id.mc_video_top_toolbar_layout)
    public ConstraintLayout mTopToolBar;
    @BindView(R.id.tv_player_time)
    public TextView tvPlayTime;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.mc_play_view_loading_image)
    public ImageView mLoadingImageView;
    @BindView(R.id.mc_play_view_loading_text)
    public TextView mLoadingNameText;
    @BindView(R.id.share_button)
    public ImageView ivShare;
    @BindView(R.id.anchor_name_text)
    public TextView tvAnchorName;
    @BindView(R.id.mcplayer_view_live_status)
    public TextView tvLiveStatus;
    @BindView(R.id.mcplayer_view_voice_power_linearLayout)
    public ConstraintLayout mVoiceLayout;
    @BindView(R.id.mcplayer_view_voice_power_imageView)
    public ImageView ivLightVoice;
    @BindView(R.id.sb_bottom)
    public SeekBar sbBottom;
    @BindView(R.id.sb_video_progress)
    public SeekBar sbVideoProgress;
    /**
     * Zero until the first frame renders or the first buffering ends; onInfo then raises it to one
     * and never higher. While it is zero, errors show a failure page instead of the spinner, and
     * buffering starts show nothing.
     */
    public int bufferCount = 0;
    /**
     * When false, touches on the video are not consumed, taps and drags do nothing, and the
     * control bars are hidden.
     */
    public boolean controlEnabled = true;
    public boolean topBarEnabled = true;
    /**
     * Set by setVideoPath and cleared by release; onPrepared starts playback only while it is
     * true.
     */
    public boolean pathSet = false;
    /**
     * True once onPrepared has run with a path set; setPlayView shows the play button only then.
     */
    public boolean prepared = false;
    /**
     * Chooses what the full-screen button does when clicked; videoMode, not this flag, decides
     * sizes and gestures.
     */
    public boolean fullScreen = false;
    /**
     * Layout code passed in through start and mapped for landscape videos in onPrepared.
     */
    public int videoLayout = 1;
    public VideoMode videoMode = VideoMode.SMALL_SCREEN;
    /**
     * Length in milliseconds, captured in onPrepared; while it is zero, seek-bar releases do not
     * seek.
     */
    public int duration;
    public boolean backVisible = true;
    /**
     * When true, the progress bars, play time and bottom toolbar stay hidden and horizontal drags
     * do not seek.
     */
    public boolean fullScreenPlay = false;
    public VoiceHelper voiceHelper;
    public VideoPlayerListener playerListener;
    /**
     * Kind of overlay last shown by setLoadingState: 0 none, 2 spinner (case 1 also stores 2), 3
     * failure, 4 timeout, 5 the case-5 message. Buffering starts reuse it.
     */
    public int loadState;
    /**
     * Countdown of the pending auto-hide, replaced on each scheduleAutoHide.
     */
    public Disposable hideDisposable;
    /**
     * Progress subscription that reset and release dispose; this class only reads and disposes it.
     */
    public Disposable progressDisposable;
    public boolean ready;
    /**
     * Set in onPrepared when the video is no wider than it is tall, square videos included.
     */
    public boolean portrait;

    /**
     * Called from every constructor. Field initializers such as gestureDetector and
     * seekBarListener have already run by then, so the listeners can be attached as soon as the
     * layout is inflated and bound.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // Inflates into this view itself, so every @BindView field stays null until
        // ButterKnife.bind on the next line.
        LayoutInflater.from(getContext()).inflate(R.layout.player_view_layout, this);
        ButterKnife.bind(this, this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        // Each touch goes to gestureDetector first; on lift, this listener finishes whatever a
        // drag started.
        mVideoView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (videoMode == VideoMode.FULL_SCREEN && voiceHelper != null) {
                    voiceHelper.hideOverlay();
                }
                // A visible preview time means a horizontal drag moved the progress bars, so the
                // seek happens here on lift, not during the drag. Example: progress 40 on a 120000
                // ms video seeks to 48000 ms, while progress 100 gives 120000 and is pulled back
                // to 115000.
                if (tvPreviewTime.getVisibility() == VISIBLE) {
                    tvPreviewTime.setVisibility(GONE);
                    int progress = sbVideoProgress.getProgress();
                    int position = (progress * duration) / 100;
                    // Keeps every seek at least five seconds before the end.
                    if (position > duration - 5000) {
                        position = duration - 5000;
                    }
                    mVideoView.seekTo(position);
                }
                // Ends the drag, so the next drag may pick its direction again.
                scrollState = ScrollState.SCROLL_IDLE;
            }
            // Consumes the touch only while controls are enabled, and lets it pass on otherwise.
            return controlEnabled;
        });
        mVideoView.setSurfaceCallBack(new SurfaceCallback(MCPlayerView.this));
        //自动隐藏
        scheduleAutoHide(5);
        // Entering full screen here only swaps the icon and posts the event; this view changes no
        // mode itself.
        mFullScreenView.setOnClickListener(v -> {
            if (fullScreen) {
                exitFullScreen();
            } else {
                mFullScreenView.setImageResource(R.drawable.ic_video_small_screen);
                VideoFullScreenPlayEvent event = new VideoFullScreenPlayEvent();
                event.isFullScreen = true;
                EventBus.getDefault().post(event);
            }
        });

        ivShare.setOnClickListener(v -> {
            ShareEvent event = new ShareEvent();
            EventBus.getDefault().post(event);
        });

        // Back only leaves full screen, through the same event as the full-screen button.
        mBackView.setOnClickListener(v -> exitFullScreen());
        //seekbar回调
        sbVideoProgress.setOnSeekBarChangeListener(seekBarListener);
        // Both bars share one listener, which mirrors each release onto the other bar.
        sbBottom.setOnSeekBarChangeListener(seekBarListener);
        // Pausing swaps in the play icon; play() swaps in the pause icon.
        mPlayView.setOnClickListener(v -> {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                mPlayView.setBackgroundResource(R.drawable.ic_video_status_play);
            } else {
                play();
            }
        });
    }


    /**
     * Seeks only when the thumb is released; progress changes during the drag are ignored.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Restarts the five-second countdown, so the bars stay up after the user seeks.
            scheduleAutoHide(5);
            int progress = seekBar.getProgress();
            // Copies the new progress to the other bar, so both show the same percentage.
            if (seekBar.getId() == R.id.sb_video_progress) {
                sbBottom.setProgress(progress);
            } else {
                sbVideoProgress.setProgress(progress);
            }

            // Progress is a percentage of duration. Example: 25 on a 200000 ms video seeks to
            // 50000 ms. The same five-second limit before the end applies as in the touch
            // listener.
            if (duration != 0) {
                int position = (progress * duration) / 100;
                if (position > duration - 5000) {
                    position = duration - 5000;
                }
                mVideoView.seekTo(position);
            }
        }
    };

    /**
     * Built in a field initializer, which runs after the superclass constructor, so getContext()
     * is already set.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        // Minimum drag distance, in pixels, before a drag counts as horizontal or vertical.
        private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Progress at touch-down; horizontal drags offset from this value instead of adding up per
        // event.
        private int downProgress;

        @Override
        public boolean onDown(MotionEvent e) {
            // Records the starting progress only when controls are enabled.
            if (controlEnabled) {
                downProgress = sbVideoProgress.getProgress();
            }
            return controlEnabled;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (videoMode == VideoMode.FULL_SCREEN && voiceHelper != null) {
                voiceHelper.hideOverlay();
            }
            return false;
        }

        // dX and dY are measured from the touch-down point, while distanceX and distanceY are the
        // step since the previous scroll event, positive when the finger moves left or up. The
        // larger step picks the axis, and once scrollState holds a direction the other axis is
        // ignored until lift.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!controlEnabled) {
                return false;
            }
            float dX = e2.getX() - e1.getX();
            float dY = e2.getY() - e1.getY();
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (scrollState == ScrollState.SCROLL_IDLE || scrollState == ScrollState.SCROLL_HORIZONTAL) {

                    if (videoMode == VideoMode.FULL_SCREEN && !fullScreenPlay) {

                        // In full screen without fullScreenPlay, a drag past touch slop moves the
                        // bars by ten percent per screen width. Example: down at 30 and 540 px
                        // right on a 1080 px screen gives 30 + 5400/1080 = 35, and results clamp
                        // to 0..100. Only the preview time changes here; the seek waits for lift.
                        if (Math.abs(dX) > touchSlop) {
                            scrollState = ScrollState.SCROLL_HORIZONTAL;

                            int progress = downProgress + ((int) dX * 10) / DisplayUtils.screenWidth();
                            if (progress < 0) {
                                progress = 0;
                            }
                            if (progress > 100) {
                                progress = 100;
                            }
                            sbVideoProgress.setProgress(progress);
                            sbBottom.setProgress(progress);

                            if (duration != 0) {
                                if (tvPreviewTime.getVisibility() == GONE) {
                                    tvPreviewTime.setVisibility(VISIBLE);
                                }
                                int position = (progress * duration) / 100;
                                tvPreviewTime.setText(TimeFormatter.format(position));
                            }

                            return true;
                        }

                        // A horizontal step still within touch slop returns here without trying
                        // the vertical branch; with fullScreenPlay set, the code falls through to
                        // it instead.
                        return false;
                    }
                }
            }


            // Vertical drags work only in full screen with a voiceHelper, and only once the drag
            // passes touch slop from the down point.
            if (videoMode == VideoMode.FULL_SCREEN) {
                if (voiceHelper != null) {

                    if (scrollState == ScrollState.SCROLL_IDLE || scrollState == ScrollState.SCROLL_VERTICAL) {
                        if (Math.abs(dY) > touchSlop) {
                            scrollState = ScrollState.SCROLL_VERTICAL;
                            VoiceHelper helper = voiceHelper;
                            // left half of the screen adjusts brightness, right half adjusts volume
                            if (DisplayUtils.screenWidth() / 2 - e2.getX() > 0.0f) {
                                if (helper.layout != null) {
                                    helper.layout.setVisibility(VISIBLE);
                                }
                                // An upward step adds a third of its pixels to the level and a
                                // downward step subtracts. Example: brightness 120 and a 30 px
                                // upward step give 130. Moving down clamps at zero, moving up at
                                // maxBrightness.
                                if (0.0f > distanceY) {
                                    helper.scrollValue = distanceY / 3.0f + helper.brightness;
                                    if (helper.scrollValue <= 0.0f) {
                                        helper.scrollValue = 0.0f;
                                    }
                                } else {
                                    helper.scrollValue = distanceY / 3.0f + helper.brightness;
                                    if (helper.scrollValue >= helper.maxBrightness) {
                                        helper.scrollValue = helper.maxBrightness;
                                    }
                                }
                                // Truncates to an int and stores it, and caps what the overlay
                                // shows at 255.
                                int brightness = (int) helper.scrollValue;
                                helper.brightness = brightness;
                                if (helper.layout != null) {
                                    if (brightness > 255) {
                                        brightness = 255;
                                    }
                                    helper.brightness = brightness;
                                    helper.updateProgress(brightness, 255, false);
                                }
                                // Posted to the overlay's queue, so the brightness is applied on
                                // the main thread after this event.
                                helper.layout.post(() -> helper.applyBrightness());
                            } else {
                                helper.layout.setVisibility(VISIBLE);
                                // Volume is kept at ten times the stream's scale, so a third of
                                // each step's pixels moves it finely; it clamps to
                                // 0..maxVolume*10.
                                if (0.0f > distanceY) {
                                    helper.scrollValue = distanceY / 3.0f + helper.volume;
                                    if (helper.scrollValue <= 0.0f) {
                                        helper.scrollValue = 0.0f;
                                    }
                                } else {
                                    helper.scrollValue = distanceY / 3.0f + helper.volume;
                                    if (helper.scrollValue >= helper.maxVolume * 10.0f) {
                                        helper.scrollValue = helper.maxVolume * 10.0f;
                                    }
                                }
                                float volume = helper.scrollValue;
                                helper.volume = volume;
                                if (helper.layout != null) {
                                    if (volume > helper.maxVolume * 10.0f) {
                                        volume = helper.maxVolume * 10.0f;
                                    }
                                    helper.volume = volume;
                                    helper.updateProgress(volume, (int) helper.maxVolume * 10, true);
                                }
                                // Example: with maxVolume 15 the range is 0..150, and a stored 87
                                // sets stream volume 87/10 = 8. Flags 0 means no system volume
                                // panel appears.
                                if (helper.audioManager != null) {
                                    helper.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) helper.volume / 10, 0);
                                }
                            }
                        }
                    }

                }
            }


            // Vertical drags report the event as unhandled even after changing a level.
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap toggles the controls: showing them restarts the five-second hide, and hiding
            // them cancels it. The play button's visibility stands for whether the controls are
            // up.
            if (controlEnabled) {
                if (mPlayView.getVisibility() == GONE) {
                    scheduleAutoHide(5);
                    showControls();
                } else {
                    hideControls();
                    cancelScheduledHide();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // In full screen, taps, flings and lifts close the brightness and volume overlay.
            if (videoMode == VideoMode.FULL_SCREEN && voiceHelper != null) {
                voiceHelper.hideOverlay();
            }
            return super.onSingleTapUp(e);
        }
    });
    /**
     * Read and written only by the detector and the touch listener, and set back to idle on each
     * lift.
     */
    public ScrollState scrollState = ScrollState.SCROLL_IDLE;

    /**
     * Decides gesture handling, play-button size and failure-image size; set by setFullScreenPlay
     * and by both setSmallScreenPlay methods.
     */
    public enum VideoMode {
        FULL_SCREEN,
        SMALL_SCREEN
    }

    /**
     * The direction a drag on the video has taken, kept until the finger is lifted.
     */
    public enum ScrollState {
        SCROLL_IDLE,
        SCROLL_HORIZONTAL,
        SCROLL_VERTICAL
    }

    /**
     * The thin bottom progress bar is hidden while the toolbar is shown, and the top bar appears
     * only when it is enabled.
     */
    public final void showControls() {
        mPlayView.setVisibility(VISIBLE);
        mBottomToolBar.setVisibility(VISIBLE);
        if (topBarEnabled) {
            setBackVisible(backVisible);
        }
        sbBottom.setVisibility(GONE);
        sbBottom.getThumb().setAlpha(255);
    }

    /**
     * Cancels any pending hide, then hides the controls after `second` one-second ticks:
     * take(second) completes on the last tick, so 5 hides five seconds later. Completion arrives
     * on the main thread, where the views may be changed; with zero the stream completes at once.
     */
    public final void scheduleAutoHide(int second) {
        cancelScheduledHide();
        Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation())
                .take(second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Kept so cancelScheduledHide can stop the countdown before it
                                // completes.
                                hideDisposable = d;
                            }

                            @Override
                            public void onNext(Long tick) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                // After hiding, the thin bottom bar remains, unless fullScreenPlay
                                // is set, with its thumb transparent.
                                hideControls();
                                setBottomBarShown(false);
                            }

                        }
                );
    }

    /**
     * Does nothing when no countdown is pending or it has already finished.
     */
    public final void cancelScheduledHide() {
        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
        }
    }

    /**
     * Swaps the controls for the thin bottom bar, which is shown only without fullScreenPlay and
     * with its thumb hidden.
     */
    public final void hideControls() {
        mPlayView.setVisibility(GONE);
        mBottomToolBar.setVisibility(GONE);
        mTopToolBar.setVisibility(GONE);
        setBottomBarShown(false);
    }

    /**
     * The top bar follows topBarEnabled whatever is passed; only the back button follows
     * `visible`.
     */
    public final void setBackVisible(boolean visible) {
        // A top bar disabled through setTopBarEnable stays hidden.
        mTopToolBar.setVisibility(topBarEnabled ? VISIBLE : GONE);
        mBackView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void play() {
        mVideoView.start();
        mPlayView.setBackgroundResource(R.drawable.ic_video_status_pause);
    }

    /**
     * Restores the full-screen icon and posts a non-full-screen event; the view's mode is not
     * changed here.
     */
    public void exitFullScreen() {
        mFullScreenView.setImageResource(R.drawable.ic_video_full_screen);
        VideoFullScreenPlayEvent event = new VideoFullScreenPlayEvent();
        event.isFullScreen = false;
        EventBus.getDefault().post(event);
    }

    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.playerListener = videoPlayerListener;
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * Asked of the video view on each call; onPrepared keeps a copy in duration.
     */
    public int getDuration() {
        return mVideoView.getDuration();
    }

    /**
     * Records the choice, so showControls and setBackVisible keep the top bar hidden while it is
     * disabled.
     */
    public void setTopBarEnable(boolean visible) {
        topBarEnabled = visible;
        if (visible) {
            mTopToolBar.setVisibility(VISIBLE);
        } else {
            mTopToolBar.setVisibility(GONE);
        }
    }

    /**
     * Shows the thin bar unless fullScreenPlay is set; `show` only makes its thumb fully opaque or
     * fully transparent.
     */
    public void setBottomBarShown(boolean show) {
        sbBottom.setVisibility(fullScreenPlay ? GONE : VISIBLE);
        if (show) {
            sbBottom.getThumb().setAlpha(255);
        } else {
            sbBottom.getThumb().setAlpha(0);
        }
    }

    /**
     * videoMode is set first because setVideoControlEnable sizes the play button from it. The
     * progress bar in the toolbar is hidden when fullScreenPlay is set.
     */
    public void setFullScreenPlay(boolean fullScreenPlay) {
        this.fullScreenPlay = fullScreenPlay;
        videoMode = VideoMode.FULL_SCREEN;
        backVisible = true;
        setVideoControlEnable(true);
        showControls();
        fullScreen = true;
        sbVideoProgress.getThumb().setAlpha(225);
        sbVideoProgress.setVisibility(fullScreenPlay ? GONE : VISIBLE);
        mFullScreenView.setImageResource(R.drawable.ic_video_small_screen);
        showShare();
    }

    /**
     * Switches to small screen with the controls and title hidden, keeping the current
     * fullScreenPlay.
     */
    public void setSmallScreenPlay() {
        videoMode = VideoMode.SMALL_SCREEN;
        backVisible = true;
        mTitleView.setVisibility(GONE);
        setVideoControlEnable(true);
        hideControls();
        fullScreen = false;
        sbVideoProgress.setVisibility(fullScreenPlay ? GONE : VISIBLE);
        sbVideoProgress.getThumb().setAlpha(225);
        sbBottom.getThumb().setAlpha(0);
        mFullScreenView.setImageResource(R.drawable.ic_video_full_screen);
        showShare();
    }

    /**
     * Like setSmallScreenPlay() but sets fullScreenPlay first, and leaves the title and the thumb
     * alphas as they are.
     */
    public void setSmallScreenPlay(boolean fullScreenPlay) {
        this.fullScreenPlay = fullScreenPlay;
        videoMode = VideoMode.SMALL_SCREEN;
        backVisible = true;
        setVideoControlEnable(true);
        hideControls();
        fullScreen = false;
        sbVideoProgress.setVisibility(fullScreenPlay ? GONE : VISIBLE);

        mFullScreenView.setImageResource(R.drawable.ic_video_full_screen);
        showShare();
    }

    /**
     * Shows the play icon, then, if a listener is set, shows the hosting activity's replay panel
     * once, with the first cover image when there is one. The listener must be a
     * PlayVideoPlayerListener, or the cast throws ClassCastException.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        mPlayView.setBackgroundResource(R.drawable.ic_video_status_play);
        if (playerListener != null) {
            // show the replay panel with the video cover
            PlayVideoActivity activity = ((PlayVideoPlayerListener) playerListener).activity;
            if (activity.ctlReply.getVisibility() == GONE) {
                activity.ctlReply.setVisibility(VISIBLE);
                if (activity.video.getCoverImages().size() > 0) {
                    activity.videoCover.setImageURI(activity.video.getCoverImages().get(0));
                }
            }
        }
    }


    public boolean isFullScreen() {
        return videoMode == VideoMode.FULL_SCREEN;
    }

    /**
     * Only two error kinds are handled. Before the first frame (bufferCount 0) they show the
     * failure page (3) or the timeout page (4); after it, both show the spinner (2).
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                if (bufferCount == 0) {
                    setLoadingState(true, 3);
                } else {
                    setLoadingState(true, 2);
                }
                break;
            case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                if (bufferCount == 0) {
                    setLoadingState(true, 4);
                } else {
                    setLoadingState(true, 2);
                }
                break;
        }
        return false;
    }

    /**
     * The first frame or first buffering end raises bufferCount to one, and later ones set
     * loadState to 2; either way the overlay is hidden. A buffering start shows the overlay again,
     * of kind loadState, only after the first frame, so early loading keeps the overlay that
     * start() put up.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (bufferCount == 0) {
                    bufferCount++;
                } else {
                    loadState = 2;
                }

                setLoadingState(false, 0);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (bufferCount != 0) {
                    setLoadingState(true, loadState);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (bufferCount == 0) {
                    bufferCount++;
                } else {
                    loadState = 2;
                }
                setLoadingState(false, 0);
                break;
        }
        return false;
    }

    /**
     * Portrait videos always get layout 0. Landscape videos map videoLayout 0→4, 1→1, 2→3 and 3→4;
     * any other value leaves the video view's layout as it was.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        portrait = mp.getVideoWidth() <= mp.getVideoHeight();
        if (portrait) {
            mVideoView.setVideoLayout(0);
        } else {
            if (videoLayout == 0) {
                mVideoView.setVideoLayout(4);
            }
            if (videoLayout == 1) {
                mVideoView.setVideoLayout(1);
            }
            if (videoLayout == 2) {
                mVideoView.setVideoLayout(3);
            }
            if (videoLayout == 3) {
                mVideoView.setVideoLayout(4);
            }
        }

        // Without a path, prepared stays false and nothing plays.
        if (pathSet) {
            play();
            if (!fullScreenPlay) {
                // Per-second ticks go to ProgressObserver on the main thread; with fullScreenPlay
                // no ticks are made.
                Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new ProgressObserver(this)
                        );
            }
            // duration is set only now, so seek-bar releases made before preparation are skipped
            // by their duration check.
            duration = getDuration();
            tvPlayTime.setText(String.format(Locale.getDefault(), "%s/%s", TimeFormatter.format(0L), TimeFormatter.format(getDuration())));
            prepared = true;
        }
    }

    /**
     * If an earlier video has shown its first frame, the overlay comes back with the last
     * loadState. After reset or release, bufferCount is zero and nothing is shown here.
     */
    public void setVideoPath(String videoPath) {
        mVideoView.setVideoPath(videoPath);
        pathSet = true;
        if (bufferCount != 0) {
            setLoadingState(true, loadState);
        }
    }

    /**
     * Clears what the last video left behind (progress, times, overlays and the first-frame
     * count) before another one is set.
     */
    public void reset() {
        bufferCount = 0;
        loadState = 0;
        prepared = false;
        duration = 0;
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        sbBottom.setProgress(0);
        sbVideoProgress.setProgress(0);
        tvPlayTime.setText(String.format(Locale.getDefault(), "%s/%s", TimeFormatter.format(0L), TimeFormatter.format(0L)));
        tvPreviewTime.setVisibility(GONE);
        setLoadingState(false, 0);
        mPlayView.setBackgroundResource(R.drawable.ic_video_status_play);
    }

    /**
     * Starts the video set by setVideoPath in the given videoLayout (see onPrepared): the spinner
     * shows until the first frame, and with autoPlay playback begins as soon as it is prepared.
     */
    public void start(boolean autoPlay, int videoLayout) {
        // Stored before preparation, because onPrepared reads it.
        this.videoLayout = videoLayout;
        // Type 1 starts the spinner and stores loadState 2.
        setLoadingState(true, 1);
        if (autoPlay) {
            mVideoView.start();
        }
    }

    /**
     * Called when the host comes back to the screen: a video paused with it plays on, and a
     * player released meanwhile is opened again.
     */
    public void recoverVideo() {
        // A released player is reopened from its stored path and started; a paused one resumes
        // with the pause icon.
        if (mVideoView.mediaPlayer == null) {
            mVideoView.openVideo();
            mVideoView.start();
        } else if (mVideoView.currentState == IjkVideoView.STATE_PAUSED) {
            play();
        }
    }

    /**
     * Enabling shows the back button, and shows the bottom toolbar, time and thin bar unless
     * fullScreenPlay is set; it always hides the anchor name and live status. Disabling hides both
     * bars, the play button and the thin bar.
     */
    public void setVideoControlEnable(boolean enable) {
        controlEnabled = enable;
        if (enable) {
            if (topBarEnabled) {
                mTopToolBar.setVisibility(GONE);
                setBackVisible(backVisible);
            } else {
                mTopToolBar.setVisibility(VISIBLE);
                setBackVisible(backVisible);
            }
            setPlayView(true);
            tvPlayTime.setVisibility(fullScreenPlay ? GONE : VISIBLE);
            sbBottom.setVisibility(fullScreenPlay ? GONE : VISIBLE);
            mBottomToolBar.setVisibility(fullScreenPlay ? GONE : VISIBLE);
            tvAnchorName.setVisibility(GONE);
            tvLiveStatus.setVisibility(GONE);
        } else {
            mBottomToolBar.setVisibility(GONE);
            mTopToolBar.setVisibility(GONE);
            setPlayView(false);
            sbBottom.setVisibility(GONE);
        }

    }

    /**
     * The button is sized 55 dp in full screen and 39 dp otherwise. It is shown only when `visible`
     * is true and the player is prepared.
     */
    public void setPlayView(boolean visible) {
        // Made visible before resizing, then given its final visibility below.
        mPlayView.setVisibility(VISIBLE);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mPlayView.getLayoutParams();
        lp.width = DisplayUtils.dp(isFullScreen() ? 55 : 39);
        lp.height = DisplayUtils.dp(isFullScreen() ? 55 : 39);

        mPlayView.setLayoutParams(lp);

        if (visible && prepared) {
            mPlayView.setVisibility(VISIBLE);
        } else {
            mPlayView.setVisibility(GONE);
        }
    }

    /**
     * Stops and releases the native player, sets the video view's states to 0 and abandons audio
     * focus, then clears the flags, timers and progress here. A new setVideoPath is needed before
     * onPrepared plays anything.
     */
    public void release() {
        // stop and free the native player
        IjkVideoView videoView = mVideoView;
        IMediaPlayer mediaPlayer = videoView.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            videoView.mediaPlayer.release();
            videoView.mediaPlayer = null;
            videoView.currentState = 0;
            videoView.targetState = 0;
            ((AudioManager) videoView.appContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }
        pathSet = false;
        prepared = false;
        // The next video counts its first frame afresh, so its early errors show the failure page.
        bufferCount = 0;
        cancelScheduledHide();
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        sbBottom.setProgress(0);
        sbVideoProgress.setProgress(0);
        // Dropping the listener keeps onCompletion from reaching the activity.
        if (playerListener != null) {
            playerListener = null;
        }
    }

    public int getLoadingViewVisibility() {
        return mLoadingView.getVisibility();
    }

    public void setTitle(String title) {
        this.mTitleView.setText(title);
    }

    public void setAnchorName(String anchorName) {
        this.tvAnchorName.setText(anchorName);
    }

    public void showShare() {
        ivShare.setVisibility(VISIBLE);
    }

    /**
     * Gives the helper this view's overlay, icon and percentage text, which the scroll handler
     * then updates; passing null turns off the vertical gestures.
     */
    public void setVoiceHelper(VoiceHelper helper) {
        voiceHelper = helper;
        if (helper != null) {
            helper.layout = mVoiceLayout;
            helper.iconView = ivLightVoice;
            helper.progressText = tvProgress;
        }
    }

    /**
     * Every constructor inflates and binds the controls, so the view is usable as soon as it is
     * constructed.
     */
    public MCPlayerView(Context context) {
        super(context);
        initViews();
    }

    public MCPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MCPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Builds the shared view once on the application context, checking again under a class lock
     * before creating it.
     */
    public static MCPlayerView getInstance() {
        if (instance == null) {
            synchronized (MCPlayerView.class) {
                if (instance == null) {
                    instance = new MCPlayerView(DisplayUtils.appContext);
                }
            }
        }
        return instance;
    }

    /**
     * With show, loadingType -1 reuses loadState. Types 1 and 2 start the spinner. Types 3, 4 and
     * 5 size the failure image to 128x132 dp in full screen or 90x92 dp otherwise, and show their
     * message. Any other value shows the overlay with its contents unchanged and sets loadState 0.
     */
    public void setLoadingState(boolean show, int loadingType) {
        if (show) {
            if (loadingType == -1) {
                loadingType = loadState;
            }
            mLoadingImageView.setVisibility(VISIBLE);
            mLoadingNameText.setVisibility(VISIBLE);
            mLoadingView.setVisibility(VISIBLE);
            loadPage.setVisibility(VISIBLE);
            switch (loadingType) {
                case 1:
                case 2:
                    LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(DisplayUtils.dp(50), DisplayUtils.dp(50));
                    spinnerParams.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(spinnerParams);
                    // The animation is posted to the background handler; its first callback sets
                    // the repeat tag true, and hiding the overlay sets the tag false.
                    AnimationRunnable loadingFrameAnimation = new AnimationRunnable(mLoadingImageView.getContext(), R.drawable.loading_round, new AnimationCallbacks(mLoadingImageView, new Handler(Looper.getMainLooper()), new Runnable() {
                        @Override
                        public void run() {
                            mLoadingImageView.setTag(R.id.frame_animation_repeat, true);
                        }
                    }, () -> {
                    }));
                    BackgroundHandler.getHandler().post(loadingFrameAnimation);
                    // The text is set but kept hidden, so only the spinner shows.
                    mLoadingNameText.setText("正在加载中...");
                    mLoadingNameText.setVisibility(GONE);
                    loadState = 2;
                    break;
                case 3:
                    LinearLayout.LayoutParams failedParams;
                    if (isFullScreen()) {
                        failedParams
                                = new LinearLayout.LayoutParams(DisplayUtils.dp(128), DisplayUtils.dp(132));
                    } else {
                        failedParams = new LinearLayout.LayoutParams(DisplayUtils.dp(90), DisplayUtils.dp(92));
                    }

                    failedParams.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(failedParams);
                    mLoadingImageView.setBackgroundResource(R.drawable.video_loading_failed);
                    failedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    failedParams.gravity = Gravity.CENTER;
                    mLoadingNameText.setLayoutParams(failedParams);
                    mLoadingNameText.setText("加载视频失败，请切换线路重试");
                    mLoadingNameText.setVisibility(VISIBLE);
                    loadState = 3;
                    break;
                case 4:
                    LinearLayout.LayoutParams timeoutParams;
                    if (isFullScreen()) {
                        timeoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp(128), DisplayUtils.dp(132));
                    } else {
                        timeoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp(90), DisplayUtils.dp(92));
                    }
                    timeoutParams.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(timeoutParams);
                    mLoadingImageView.setBackgroundResource(R.drawable.video_loading_failed);
                    timeoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    timeoutParams.gravity = Gravity.CENTER;
                    mLoadingNameText.setLayoutParams(timeoutParams);
                    mLoadingNameText.setText("网络不给力，请检查网络连接状态");
                    mLoadingNameText.setVisibility(VISIBLE);
                    loadState = 4;
                    break;
                case 5:
                    LinearLayout.LayoutParams params;
                    if (isFullScreen()) {
                        params = new LinearLayout.LayoutParams(DisplayUtils.dp(128), DisplayUtils.dp(132));
                    } else {
                        params = new LinearLayout.LayoutParams(DisplayUtils.dp(90), DisplayUtils.dp(92));
                    }
                    params.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(params);
                    mLoadingImageView.setBackgroundResource(R.drawable.video_loading_failed);
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    mLoadingNameText.setLayoutParams(params);
                    mLoadingNameText.setText("主播未开播");
                    mLoadingNameText.setVisibility(VISIBLE);
                    loadState = 5;
                    break;
                default:
                    loadState = 0;
                    break;
            }
        } else {
            // Clears the repeat tag before the overlay is hidden.
            mLoadingImageView.setTag(R.id.frame_animation_repeat, false);
            mLoadingImageView.setVisibility(GONE);
            loadPage.setVisibility(GONE);
            mLoadingView.setVisibility(GONE);
        }
    }
}
