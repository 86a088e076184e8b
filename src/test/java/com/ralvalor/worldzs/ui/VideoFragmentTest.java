/*
 * Shows the video fragment through MainActivity.switchFragment, since no screen hosts it yet, and
 * waits for its first page. It checks the top padding, the six videos and the hidden status view.
 * It then has TestServer make one load-more fail, and checks that paging asks for the same page
 * again and ends on an empty page.
 */
package com.ralvalor.worldzs.ui;

import android.view.View;

import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.util.DisplayUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Before
    public void setUp() {
        TestServer.restart();
    }

    /** No screen shows it yet: shown on the home screen the way that screen shows its tabs. */
    @Test
    public void shownItPagesThroughTheVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoFragment fragment = new VideoFragment();
        main.switchFragment(fragment);
        TestServer.waitFor(() -> fragment.dataLoaded && fragment.refreshLayout.getState() == RefreshState.None);
        // Top padding equal to the status bar height keeps the content below the status bar.
        assertEquals(DisplayUtils.statusBarHeight(), fragment.llContainer.getPaddingTop());
        assertEquals(6, fragment.adapter.getItemCount());
        assertEquals(View.GONE, fragment.statusView.getVisibility());

        // a load-more that fails asks for the same page next time
        TestServer.failLoadMore(fragment.refreshLayout);
        fragment.refreshLayout.autoLoadMore();
        TestServer.waitFor(() -> fragment.refreshLayout.getState() == RefreshState.None);
        // The counter is 2 with still six videos. The failed request did not move the page on, and
        // the repeated page 2 came back empty, which ended paging.
        assertEquals(2, fragment.page);
        assertEquals(6, fragment.videos.size());
        assertFalse(fragment.refreshLayout.autoLoadMore());
    }
}
