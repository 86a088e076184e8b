package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralvalor.worldzs.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    @Before
    public void setUp() {
        TestServer.url();
        SharedPrefs.instance = null;
        UserSession.instance = null;
    }

    static ActivityController<PlayVideoActivity> open(int videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("videoId", videoId);
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        PlayVideoActivity activity = controller.get();
        TestServer.waitFor(() -> activity.video != null && activity.adapter != null);
        return controller;
    }

    @Test
    public void videoPlays() {
        PlayVideoActivity activity = open(206).get();
        TestServer.waitFor(() -> activity.mcPlayerView.prepared);
        assertEquals("大会宣传片", activity.tvTitle.getText().toString());
        assertEquals("三分钟了解大会", activity.tvDescription.getText().toString());
        assertSame(activity.flVideoLayout, activity.mcPlayerView.getParent());
        assertTrue(activity.mcPlayerView.mYfPlayerKit.isPlaying());
        assertEquals(TestServer.url() + "files/clip1.mp4", ((IjkMediaPlayer) activity.mcPlayerView.mYfPlayerKit.mediaPlayer).getDataSource());
        assertEquals("00:00/01:00", activity.mcPlayerView.tvPlayTime.getText().toString());
        assertEquals(View.GONE, activity.mcPlayerView.mLoadingView.getVisibility());
        assertEquals(View.GONE, activity.ctlReply.getVisibility());
    }
}
