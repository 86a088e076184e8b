/*
 * Tests PushNewsActivity, the push list reached from the Mine tab, against the test server. It
 * covers paging five at a time, a failed load-more, the stop on an empty page, a refresh that
 * empties the list first, and the empty and network-error states. Loading is asynchronous, so
 * tests wait on pageIndex and settled(refreshLayout) rather than checking at once. openWith and
 * the refresh check replace ServiceFactory.commonService, and tearDown sets it back to null so the
 * next test reaches the server again.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.apiservice.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.settled;
import static com.ralvalor.worldzs.TestServer.started;
import static com.ralvalor.worldzs.TestServer.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNewsActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.consent();
    }

    @After
    public void tearDown() {
        ServiceFactory.commonService = null;
    }

    @Test
    public void mineRowShowsThePushesFiveAPageUntilAnEmptyOne() {
        TestServer.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_mine));
        tap(main.findViewById(R.id.giv_news_push));
        // The push row on the Mine tab must start PushNewsActivity, and the test builds the page
        // from that very intent.
        Intent intent = started(main, PushNewsActivity.class);
        PushNewsActivity activity = Robolectric.buildActivity(PushNewsActivity.class, intent).setup().get();
        TestServer.waitFor(() -> activity.mRecyclerView.getChildCount() > 0);

        assertEquals(5, activity.newsList.size());
        View first = activity.mRecyclerView.getChildAt(0);
        // The first group is dated yesterday at 08:00:00 and holds three items in its inner list.
        assertEquals(LocalDate.now().minusDays(1) + " 08:00:00", ((TextView) first.findViewById(R.id.tv_time)).getText());
        assertEquals(3, ((RecyclerView) first.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // a load-more that fails asks for the same page next time
        TestServer.failLoadMore(activity.refreshLayout);
        assertTrue(activity.refreshLayout.autoLoadMore());
        // Once pageIndex is 2 and the layout has settled, the list holds the 5 pushes of page 1
        // plus 1 more, 6 in all.
        TestServer.waitFor(() -> activity.pageIndex == 2 && settled(activity.refreshLayout));
        assertEquals(6, activity.newsList.size());
        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> activity.pageIndex == 3 && settled(activity.refreshLayout));
        assertFalse("an empty page ends the paging", activity.refreshLayout.autoLoadMore());

        // A refresh sets pageIndex back to 1 and swaps the list for the first page's 5 pushes.
        assertTrue(activity.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> activity.pageIndex == 1 && settled(activity.refreshLayout));
        assertEquals(5, activity.newsList.size());
        // while a refresh waits for the server, no row of the emptied list is left to tap
        ServiceFactory.commonService = TestServer.silent();
        assertTrue(activity.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> activity.newsList.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.mRecyclerView.getChildCount());
    }

    /**
     * Sets the service before building the page, since the page asks for its data during setup,
     * then waits for the refresh layout to settle so the status view is final.
     */
    private static PushNewsActivity openWith(CommonService service) {
        ServiceFactory.commonService = service;
        PushNewsActivity activity = Robolectric.buildActivity(PushNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushNewsActivity.class)).setup().get();
        TestServer.waitFor(() -> settled(activity.refreshLayout));
        return activity;
    }

    @Test
    public void noPushesShowTheEmptyStateAndAnUnreachableServerTheNetworkError() {
        // a server that answers with no pushes
        PushNewsActivity empty = openWith(TestServer.answering("{\"list\":[]}"));
        assertEquals(View.VISIBLE, empty.statusView.getVisibility());
        // An empty list from the server shows the status view with its no-data text.
        assertEquals("暂无数据", empty.statusView.tvError.getText());

        // nothing listens where the server should be
        PushNewsActivity offline = openWith(TestServer.offline());
        assertEquals(View.VISIBLE, offline.statusView.getVisibility());
        assertEquals(offline.getString(R.string.network_error), offline.statusView.tvError.getText());
    }
}
