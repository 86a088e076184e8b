/*
 * Exercises MCPlayerView inside PlayVideoActivity with its 60 s clip. setUp restarts app state and
 * opens video 206 until its detail and comments have loaded, and tearDown destroys the page so its
 * player stops. Gestures are synthetic MotionEvents dispatched straight to mVideoView through
 * touch and drag, and delayed UI work is advanced by idling the main looper. The cases cover
 * tap-toggled controls and pause, both seek bars, full-screen horizontal scrubbing, vertical
 * volume and brightness drags, and the loading overlay's messages.
 */
package com.ralvalor.playkit;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.ui.activity.PlayVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import common.util.DisplayUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player view as the video page hosts it, playing the stand-in player's 60 s clip. */
@RunWith(RobolectricTestRunner.class)
public class MCPlayerViewTest {

    private PlayVideoActivity activity;
    private MCPlayerView player;

    @Before
    public void setUp() {
        TestServer.restart();
        activity = TestServer.openVideo(206).get();
        player = activity.mcPlayerView;
    }

    @After
    public void tearDown() {
        TestServer.closeVideos();
    }

    /**
     * This is shared across touch calls because every event in a gesture must carry the time of
     * its ACTION_DOWN, which is how Android ties the moves and the up to one gesture.
     */
    private long downTime;

    /** One touch event on the video, as the finger reports it. */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // The event goes to the video view itself, so the player's gesture handling on that view
        // receives it as it would a finger, with meta state 0.
        player.mVideoView.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
    }

    /** A finger put down at the first point and moved through the others; lifted there unless told. */
    private void drag(boolean lift, float... xy) {
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        // xy holds x,y pairs and must have whole pairs; starting at index 2 skips the down point.
        // For example, six values give one down and two moves.
        for (int i = 2; i < xy.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        // Leaving the finger down lets a case check overlays that show only mid-gesture, then lift
        // it with touch.
        if (lift) {
            touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        }
    }

    private void tap() {
        drag(true, 100, 100);
        // A down and up at one point with no move. Idling 400 ms runs whatever the tap posted with
        // a delay, so the controls have settled before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void tapShowsAndHidesTheControlsAndPlayButtonPauses() {
        // The controls start hidden. As the second tap's asserts show, the thin bar sbBottom is
        // shown exactly when the controls are not.
        assertEquals(View.GONE, player.mPlayView.getVisibility());
        tap();
        assertEquals(View.VISIBLE, player.mPlayView.getVisibility());
        assertEquals(View.VISIBLE, player.mBottomToolBar.getVisibility());
        assertEquals(View.GONE, player.sbBottom.getVisibility());

        // The first click pauses and the second resumes, checked through the video view's own
        // playing state.
        player.mPlayView.performClick();
        assertFalse(player.mVideoView.isPlaying());
        player.mPlayView.performClick();
        assertTrue(player.mVideoView.isPlaying());

        tap();
        assertEquals(View.GONE, player.mPlayView.getVisibility());
        assertEquals(View.GONE, player.mBottomToolBar.getVisibility());
        assertEquals(View.VISIBLE, player.sbBottom.getVisibility());
    }

    @Test
    public void seekBarsSeekShortOfTheEndAndTheTimeLabelFollows() {
        player.sbVideoProgress.setProgress(50);
        player.seekBarListener.onStopTrackingTouch(player.sbVideoProgress);
        // 50 on a bar whose top is 100 is half of 60 s, so 30000 ms, and the other bar is moved to
        // match.
        assertEquals(30000, player.getCurrentPosition());
        assertEquals(50, player.sbBottom.getProgress());
        // The time label is updated by posted work, so it is waited for rather than read at once.
        TestServer.waitFor(() -> "00:30/01:00".equals(player.tvPlayTime.getText().toString()));

        // Never closer than 5 s to the end.
        player.sbBottom.setProgress(99);
        player.seekBarListener.onStopTrackingTouch(player.sbBottom);
        // 99 % would be 59.4 s, but the seek is capped at 60 − 5 = 55 s, while the other bar still
        // mirrors 99.
        assertEquals(55000, player.getCurrentPosition());
        assertEquals(99, player.sbVideoProgress.getProgress());
    }

    @Test
    public void fullScreenScrubShowsTheTargetTimeAndSeeksOnRelease() {
        // The scrub gesture is tested in full screen, which this click enters.
        player.mFullScreenView.performClick();
        int width = DisplayUtils.screenWidth();
        // Half the screen's width is 5 % of the video: 3 s of 60.
        drag(false, 10, 100, 10 + width / 4f, 100, 10 + width / 2f, 100);
        // The preview is shown while the finger is still down and names the target time, 3 s in.
        assertEquals(View.VISIBLE, player.tvPreviewTime.getVisibility());
        assertEquals("00:03", player.tvPreviewTime.getText().toString());
        // Lifting seeks to the previewed time and hides the preview.
        touch(MotionEvent.ACTION_UP, 10 + width / 2f, 100);
        assertEquals(View.GONE, player.tvPreviewTime.getVisibility());
        assertEquals(3000, player.getCurrentPosition());
    }

    @Test
    public void verticalDragsInFullScreenSetVolumeOnTheRightAndBrightnessOnTheLeft() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Known starting values: volume 5 of 15 steps, and system brightness 100 of 255.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        player.mFullScreenView.performClick();
        // The x position is 10 px in from the right edge, the volume side.
        float right = DisplayUtils.screenWidth() - 10;

        // Every 3 px up is a tenth of a volume step: 30 px is one step of 15.
        drag(false, right, 200, right, 185, right, 170);
        assertEquals(View.VISIBLE, player.mVoiceLayout.getVisibility());
        // One step up from 5 is 6 of 15, shown as 40 %.
        assertEquals("40%", player.tvProgress.getText().toString());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(MotionEvent.ACTION_UP, right, 170);
        assertEquals(View.GONE, player.mVoiceLayout.getVisibility());

        // Down on the left dims: 30 px is 10 of 255.
        drag(true, 10, 200, 10, 215, 10, 230);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("35%", player.tvProgress.getText().toString());
        assertEquals(90 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void overlayShowsLoadingThenFailureOrASpinnerByWhenTheErrorCame() {
        // Each error query picks which failure the playback reports for this clip.
        String clip = TestServer.url() + "files/clip1.mp4";
        // Before the first frame a failure is told apart by its cause.
        player.reset();
        player.setVideoPath(clip + "?error=timeout");
        player.start(true, 1);
        // Right after start, the overlay shows only the spinner image; the message appears once
        // the failure is delivered on the main looper.
        assertEquals(View.VISIBLE, player.mLoadingView.getVisibility());
        assertEquals(View.VISIBLE, player.mLoadingImageView.getVisibility());
        assertEquals(View.GONE, player.mLoadingNameText.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.mLoadingNameText.getVisibility());
        assertEquals("网络不给力，请检查网络连接状态", player.mLoadingNameText.getText().toString());

        player.reset();
        player.setVideoPath(clip + "?error=invalid");
        player.start(true, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // An invalid clip gets a different message from a timeout, so the text follows the cause.
        assertEquals("加载视频失败，请切换线路重试", player.mLoadingNameText.getText().toString());

        player.reset();
        player.setVideoPath(clip);
        player.start(true, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, player.mLoadingView.getVisibility());
        assertTrue(player.mVideoView.isPlaying());

        // Once playing, a failure is a stall: the spinner without words.
        player.setVideoPath(clip + "?error=timeout");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.mLoadingView.getVisibility());
        assertEquals(View.GONE, player.mLoadingNameText.getVisibility());
    }
}
