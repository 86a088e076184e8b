/*
 * Drives the general-meeting screen under Robolectric: it opens MainActivity, taps the meeting
 * entry and checks the fragment in the second tab, which shows the current meeting in its own list
 * above a divider and past meetings below it. The single test works through one path whose order
 * matters. It checks the rows, then opens a past row's topic. Next it taps sign-up, which asks for
 * a login and opens the sign-up web page only after TestServer.login. Last, a failed load-more is
 * asked for again until an empty page ends paging.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.common.base.WebViewActivity;
import com.ralvalor.worldzs.ui.activity.ColumnDetailActivity;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralvalor.worldzs.TestServer.started;
import static com.ralvalor.worldzs.TestServer.tap;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WorldZSGeneralMeetingFragmentTest {

    /**
     * Runs before every test so server state from an earlier test cannot leak in; reset and
     * consent both happen before any activity is built.
     */
    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.consent();
    }

    /**
     * Reads the row-th laid-out child, not an adapter position, so it works only while every row
     * is on screen; for an index past the children, getChildAt gives null and the call throws.
     */
    private static TextView text(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void currentMeetingOnTopPastOnesBelowTheDividerWithSignUpTopicsAndPaging() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_general_meeting));
        // Reached through MainActivity's fields rather than the UI; index 1 is the meeting-list
        // tab this test checks.
        WorldZSGeneralMeetingFragment list = (WorldZSGeneralMeetingFragment) main.generalMeetingFragment.tabFragments.get(1);
        // Waiting for at least one past row means the first page has arrived and been laid out.
        TestServer.waitFor(() -> list.mRecyclerView.getChildCount() > 0);

        assertEquals(1, list.mCurRecyclerView.getChildCount());
        assertEquals("第六届全球商会大会", text(list.mCurRecyclerView, 0, R.id.tv_title).getText());
        // starts on day 20 at 09:00: 19 or 20 whole days ahead, by the hour now
        assertTrue(text(list.mCurRecyclerView, 0, R.id.tv_count_down).getText().toString().matches("距离大会开始还有(19|20)天"));
        assertEquals(2, list.mRecyclerView.getChildCount());
        assertEquals("第五届全球商会大会", text(list.mRecyclerView, 0, R.id.tv_title).getText());
        assertEquals("第四届全球商会大会", text(list.mRecyclerView, 1, R.id.tv_title).getText());
        assertEquals(View.VISIBLE, list.ctlDividing.getVisibility());
        assertEquals(View.GONE, list.statusView.getVisibility());

        // The second past row is the meeting whose topic id is 103 in the server data, so the tap
        // must start ColumnDetailActivity with that id.
        tap(list.mRecyclerView.getChildAt(1));
        Intent topic = started(main, ColumnDetailActivity.class);
        assertEquals(103, topic.getIntExtra("id", -1));

        TextView signUp = text(list.mCurRecyclerView, 0, R.id.tv_sign_up);
        assertEquals(View.VISIBLE, signUp.getVisibility());
        // Logged out, the tap routes only to LoginActivity; the same view is tapped again after
        // login, which shows the login state is read at tap time.
        tap(signUp);
        started(main, LoginActivity.class);
        TestServer.login();
        tap(signUp);
        Intent page = started(main, WebViewActivity.class);
        assertEquals("第六届全球商会大会", page.getStringExtra("title"));
        // The expected URL is the server's base URL, then the sign-up path, then the current
        // meeting's topic id, here 101.
        assertEquals(TestServer.url() + "h5/signup?topic=101", page.getStringExtra("url"));

        TestServer.failLoadMore(list.refreshLayout); // the failed page is asked for again
        assertTrue(list.refreshLayout.autoLoadMore());
        // page reaching 2 shows the retried request went out as page 2 after the failure; settled
        // waits until the refresh layout has finished.
        TestServer.waitFor(() -> list.page == 2 && TestServer.settled(list.refreshLayout));
        assertEquals(1, list.currentNews.size());
        assertEquals(2, list.notCurrentNews.size());
        // Unchanged list sizes show the retried page added nothing.
        assertFalse("an empty page ends the paging", list.refreshLayout.autoLoadMore());
    }
}
