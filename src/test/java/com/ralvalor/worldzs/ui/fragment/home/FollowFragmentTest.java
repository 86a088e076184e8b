/*
 * Checks the follow channel of the News tab against TestServer by comparing what FollowFragment
 * shows with what the same service returns when called directly. openFollow builds MainActivity,
 * clicks the first channel tab and waits until the fragment has picked a list mode and its refresh
 * layout is idle. The tests then read bound rows through row. Logged out, recommended chambers are
 * shown and following asks for a login. Logged in, a follow reaches the server. With follows, the
 * list shows a grid of followed chambers with a more tile, followed by their news.
 */
package com.ralvalor.worldzs.ui.fragment.home;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.COCListBean;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.activity.MyCOCActivity;
import com.ralvalor.worldzs.ui.fragment.NewsFragment;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.network.api.ServiceFactory;
import retrofit2.Retrofit;

import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowFragmentTest {

    /**
     * Set by openFollow and used by the tests for strings and started-activity checks, so
     * openFollow must run before either.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** Opens the home screen and taps the News tab's first channel tab, 关注. */
    private FollowFragment openFollow() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = main.newsFragment;
        TestServer.waitFor(() -> news.tlChannel.getTabCount() > 0);
        news.tlChannel.getTabAt(0).view.performClick();
        FollowFragment follow = (FollowFragment) news.channelFragments.get(0);
        // listMode stays 0 until the first response picks a layout; waiting for RefreshState.None
        // as well means no load is still running when the test reads items.
        TestServer.waitFor(() -> follow.listMode != 0 && follow.refreshLayout.getState() == RefreshState.None);
        return follow;
    }

    /**
     * Scrolls so the holder exists, then runs 50 ms of main-looper time so layout and binding
     * finish; if the row is still not laid out, findViewHolderForAdapterPosition gives null and
     * the call throws.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Calls the follow-channel endpoint directly for page 1 with 15 per page, blocking; the tests
     * treat its answer as what the fragment should show and use it to see follow changes on the
     * server.
     */
    private static JSONObject attention() {
        return ServiceFactory.getCommonService().fetchFollowChannelList(1, 15).blockingFirst();
    }

    @Test
    public void loggedOutItRecommendsChambersAndAFollowAsksForALogin() throws Exception {
        FollowFragment follow = openFollow();
        JSONArray chambers = attention().getJSONArray("chamber_list");
        assertEquals(View.VISIBLE, follow.tvSquare.getVisibility());
        // Logged out, every item is a recommended chamber, one for each entry of chamber_list, in
        // the same order and each showing the follow label.
        assertEquals(chambers.length(), follow.items.size());
        for (int i = 0; i < chambers.length(); i++) {
            View row = row(follow.mRecyclerView, i);
            assertEquals(chambers.getJSONObject(i).getString("name"), text(row, R.id.tv_coc_name));
            assertEquals(main.getString(R.string.follow), text(row, R.id.tv_follow_status));
        }
        // With no login, the follow click must route to LoginActivity instead of calling the
        // server.
        row(follow.mRecyclerView, 0).findViewById(R.id.tv_follow_status).performClick();
        started(main, LoginActivity.class);
    }

    @Test
    public void loggedInAFollowButtonFollowsItsChamber() throws Exception {
        TestServer.login();
        FollowFragment follow = openFollow();
        // Taken before the click so this same object can be polled; the fragment sets its followed
        // field in place, with 1 meaning followed.
        COCBean chamber = (COCBean) follow.items.get(0);
        row(follow.mRecyclerView, 0).findViewById(R.id.tv_follow_status).performClick();
        TestServer.waitFor(() -> chamber.getFollowed() == 1);
        assertEquals(main.getString(R.string.followed), text(row(follow.mRecyclerView, 0), R.id.tv_follow_status));
        // The server now lists this chamber first among the followed, which shows the click
        // reached it.
        assertEquals(chamber.getId(), attention().getJSONArray("follow_chamber_list").getJSONObject(0).getInt("id"));
    }

    @Test
    public void withFollowsItShowsTheirGridAMoreTileAndTheirNews() throws Exception {
        TestServer.login();
        // Two chambers are followed through the service before the screen opens, so the first load
        // already has follows.
        ServiceFactory.getCommonService().followCOC(1, 1).blockingFirst();
        ServiceFactory.getCommonService().followCOC(2, 1).blockingFirst();
        FollowFragment follow = openFollow();
        JSONObject attention = attention();
        // With follows, the square link is hidden, unlike the logged-out case.
        assertEquals(View.GONE, follow.tvSquare.getVisibility());

        // The grid: the followed chambers, then the 'more' tile, which opens my chambers.
        List<String> expected = new ArrayList<>();
        JSONArray followed = attention.getJSONArray("follow_chamber_list");
        for (int i = 0; i < followed.length(); i++) {
            // A followed tile's name view shows the followed string, not the chamber's name, so
            // one such entry is expected per followed chamber.
            expected.add(main.getString(R.string.followed));
        }
        expected.add("更多关注");
        RecyclerView grid = row(follow.mRecyclerView, 0).findViewById(R.id.rcv_coc);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            tiles.add(text(grid.getChildAt(i), R.id.tv_coc_name));
        }
        assertEquals(expected, tiles);
        // The tile right after the last followed chamber is the more tile; a click on its icon
        // must open MyCOCActivity.
        grid.getChildAt(followed.length()).findViewById(R.id.civ_icon).performClick();
        started(main, MyCOCActivity.class);

        // Then the followed chambers' news; a failed load-more is asked again, and as the
        // next page has none, the list stays.
        expected.clear();
        JSONArray news = attention.getJSONArray("news_list");
        for (int i = 0; i < news.length(); i++) {
            expected.add(news.getJSONObject(i).getString("title"));
        }
        List<String> shown = new ArrayList<>();
        // Item 0 is the grid row; everything after it must be news in news_list order.
        for (Object item : follow.items.subList(1, follow.items.size())) {
            shown.add(((NewsBean) item).getTitle());
        }
        assertEquals(expected, shown);
        Retrofit up = ServiceFactory.retrofit;
        // Swaps the shared client for a copy aimed at an address that fails, so the load-more
        // errors; finally puts the real client back even if the wait throws.
        ServiceFactory.retrofit = up.newBuilder().baseUrl("http://127.0.0.1:1/").build();
        try {
            follow.refreshLayout.autoLoadMore();
            TestServer.waitFor(() -> follow.refreshLayout.getState() == RefreshState.None);
        } finally {
            ServiceFactory.retrofit = up;
        }
        // With the real client again, page 2 and an unchanged item count show the failed page was
        // asked again and came back empty.
        follow.refreshLayout.autoLoadMore();
        TestServer.waitFor(() -> follow.refreshLayout.getState() == RefreshState.None);
        assertEquals(2, follow.page);
        assertEquals(news.length() + 1, follow.items.size());

        // A tap on a followed tile's name unfollows it.
        COCBean first = ((COCListBean) follow.items.get(0)).getList().get(0);
        grid.getChildAt(0).findViewById(R.id.tv_coc_name).performClick();
        // followed becomes 2 once the unfollow has gone through.
        TestServer.waitFor(() -> first.getFollowed() == 2);
        // Called only for its side effect: the grid is laid out again, so the tile text is rebound
        // before it is read.
        row(follow.mRecyclerView, 0);
        assertEquals(main.getString(R.string.follow), text(grid.getChildAt(0), R.id.tv_coc_name));
        assertEquals(followed.length() - 1, attention().getJSONArray("follow_chamber_list").length());

        // A refresh that fails (network down) takes the emptied list off the screen: no stale
        // row or tile stays to scroll to or tap.
        TestServer.failRefresh(follow.refreshLayout);
        // If the adapter still held items, this scroll would bind their rows; zero children shows
        // the list was emptied and the adapter told.
        follow.mRecyclerView.scrollBy(0, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, follow.mRecyclerView.getChildCount());
    }
}
