/*
 * Tests the result tabs of the search screen against the test server. News comes ten results a
 * page, each result kind opens its own detail screen, an empty search shows its status, chamber
 * results can be followed after login, and a new keyword reloads from page one. tab moves the
 * pager and waits for the chosen SearchResultFragment to settle; openRow clicks the first row and
 * returns the Intent it started. The tab indexes are 0 news, 1 video, 2 topics and 3 chambers, as
 * the casts and target screens in the tests show.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.adapter.viewbinder.COCInfoViewBinder.COCInfoViewHolder;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.bean.VideoBean;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;
import com.ralvalor.worldzs.ui.activity.ColumnDetailActivity;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;
import com.ralvalor.worldzs.ui.activity.PlayVideoActivity;
import com.ralvalor.worldzs.ui.activity.SearchActivity;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ralvalor.worldzs.TestServer.openSearch;
import static com.ralvalor.worldzs.TestServer.search;
import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** Shows the result tab of the kind and waits for its list to settle with count rows. */
    private static SearchResultFragment tab(SearchActivity activity, int index, int count) {
        // The wait needs the data loaded, the exact count, an idle refresh layout and, when rows
        // are expected, a bound first row, since openRow clicks position 0.
        activity.vpContainer.setCurrentItem(index);
        SearchResultFragment fragment = (SearchResultFragment) activity.fragments.get(index);
        TestServer.waitFor(() -> fragment.dataLoaded && fragment.results.size() == count
                && fragment.refreshLayout.getState() == RefreshState.None
                && (count == 0 || fragment.mRecyclerView.findViewHolderForAdapterPosition(0) != null));
        return fragment;
    }

    private static Intent openRow(SearchActivity activity, SearchResultFragment fragment) {
        fragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the Intent from the shadow's list, so each call sees the
        // start made by this click.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newsResultsComeTenAPageWithLoadMoreAndRefresh() {
        SearchActivity activity = openSearch();
        search(activity, "商会");
        SearchResultFragment news = tab(activity, 0, 10);
        NewsBean first = (NewsBean) news.results.get(0);
        Intent row = openRow(activity, news);
        // News rows of type 2 open ColumnDetailActivity and all others open NewsDetailActivity;
        // both get the news id.
        assertEquals((first.getType() == 2 ? ColumnDetailActivity.class : NewsDetailActivity.class).getName(), row.getComponent().getClassName());
        assertEquals(first.getId(), row.getIntExtra("id", -1));

        TestServer.failLoadMore(news.refreshLayout); // the failed page is asked for again
        assertTrue(news.refreshLayout.autoLoadMore());
        // Page 2 adds six rows, giving 16; page 3 is empty, so the list stays at 16 and another
        // autoLoadMore returns false.
        TestServer.waitFor(() -> news.results.size() == 16 && news.refreshLayout.getState() == RefreshState.None);
        assertTrue(news.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> news.page == 3 && news.refreshLayout.getState() == RefreshState.None);
        assertEquals(16, news.results.size());
        assertFalse(news.refreshLayout.autoLoadMore());

        // Refresh drops the later pages: page 1 again with ten rows.
        assertTrue(news.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> news.page == 1 && news.results.size() == 10);
    }

    @Test
    public void videoTopicAndChamberResultsOpenTheirPages() {
        SearchActivity activity = openSearch();
        search(activity, "商会");
        // This keyword gives one video result, whose id 208 is passed as videoId.
        Intent video = openRow(activity, tab(activity, 1, 1));
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(208, video.getIntExtra("videoId", -1));
        assertTrue(((SearchResultFragment) activity.fragments.get(1)).results.get(0) instanceof VideoBean);

        // Three topic results; a topic row opens ColumnDetailActivity with the topic's id.
        SearchResultFragment topics = tab(activity, 2, 3);
        Intent topic = openRow(activity, topics);
        assertEquals(ColumnDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(((NewsBean) topics.results.get(0)).getId(), topic.getIntExtra("id", -1));

        // Eight chamber results; the first opens COCDetailActivity with id 1.
        Intent chamber = openRow(activity, tab(activity, 3, 8));
        assertEquals(COCDetailActivity.class.getName(), chamber.getComponent().getClassName());
        assertEquals(1, chamber.getIntExtra("id", -1));
    }

    @Test
    public void noResultShowsItsState() {
        SearchActivity activity = openSearch();
        search(activity, "没有这样的内容");
        // A count of 0 settles without a bound row, and the status view then shows the no-result
        // text.
        SearchResultFragment news = tab(activity, 0, 0);
        TestServer.waitFor(() -> news.statusView.getVisibility() == View.VISIBLE);
        assertEquals("搜索无结果", news.statusView.tvError.getText().toString());
    }

    @Test
    public void chamberResultFollowsAfterLogin() {
        SearchActivity activity = openSearch();
        // This keyword gives exactly one chamber, so position 0 is the row followed.
        search(activity, "宁波");
        SearchResultFragment chambers = tab(activity, 3, 1);
        RecyclerView list = chambers.mRecyclerView;
        ((COCInfoViewHolder) list.findViewHolderForAdapterPosition(0)).tvFollowStatus.performClick();
        // Logged out, the follow tap only opens login.
        started(activity, LoginActivity.class);

        TestServer.login();
        // Each tap toggles the follow: the label must change to followed and then back, and the
        // server's record for chamber 2 must match the result's follow state.
        for (String label : new String[]{"已关注", "关注"}) {
            ((COCInfoViewHolder) list.findViewHolderForAdapterPosition(0)).tvFollowStatus.performClick();
            TestServer.waitFor(() -> label.equals(((COCInfoViewHolder) list.findViewHolderForAdapterPosition(0)).tvFollowStatus.getText().toString()));
            assertEquals(((COCBean) chambers.results.get(0)).getFollowed(), TestServer.followed(2));
        }
    }

    @Test
    public void aNewSearchReloadsFromPageOne() {
        SearchActivity activity = openSearch();
        search(activity, "商会");
        SearchResultFragment news = tab(activity, 0, 10);
        // Page 2 is loaded first so that the reset is visible: 16 rows before the new search.
        news.refreshLayout.autoLoadMore();
        TestServer.waitFor(() -> news.page == 2 && news.results.size() == 16);

        // The new keyword sends the news tab back to page 1 with two rows, each title containing
        // the keyword.
        search(activity, "峰会");
        TestServer.waitFor(() -> news.page == 1 && news.results.size() == 2);
        for (Object item : news.results) {
            assertTrue(((NewsBean) item).getTitle().contains("峰会"));
        }
        // The chambers tab, not shown until now, also uses the new keyword and has no results for
        // it.
        SearchResultFragment chambers = tab(activity, 3, 0);
        assertEquals("峰会", chambers.keyword);
    }
}
