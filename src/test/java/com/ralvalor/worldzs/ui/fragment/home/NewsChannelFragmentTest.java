/*
 * Checks a plain news channel: it clicks the third channel tab, then compares
 * NewsChannelFragment's items with the first page the service returns for that channel's id. It
 * then taps the first row to open its article, and checks that load-more and refresh move the page
 * counter while the single page of content stays the same. setUp restarts the TestServer before
 * the activity is built.
 */
package com.ralvalor.worldzs.ui.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;
import com.ralvalor.worldzs.ui.fragment.NewsFragment;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsChannelFragmentTest {

    @Before
    public void setUp() {
        TestServer.restart();
    }

    /**
     * The cast throws ClassCastException for any item that is not a NewsBean, so this also checks
     * that the channel holds only news.
     */
    private static List<String> titles(List<Object> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            titles.add(((NewsBean) item).getTitle());
        }
        return titles;
    }

    @Test
    public void aChannelTabListsItsNewsRefreshesAndPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = main.newsFragment;
        // At least three tabs must exist, because index 2 is the channel under test.
        TestServer.waitFor(() -> news.tlChannel.getTabCount() > 2);
        news.tlChannel.getTabAt(2).view.performClick();
        NewsChannelFragment channel = (NewsChannelFragment) news.channelFragments.get(2);
        TestServer.waitFor(() -> channel.items.size() > 0 && channel.refreshLayout.getState() == RefreshState.None);

        // The expected list is the channel's first page of 15, fetched directly with the
        // fragment's own channelId.
        JSONArray list = ServiceFactory.getCommonService().fetchChannelContent(channel.channelId, 1, 15).blockingFirst().getJSONArray("list");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            expected.add(list.getJSONObject(i).getString("title"));
        }
        assertEquals(expected, titles(channel.items));

        // The rows are drawn by the news row binders; a tap opens the article.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View first = channel.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(expected.get(0), ((TextView) first.findViewById(R.id.tv_news_title)).getText().toString());
        first.performClick();
        Intent next = started(main, NewsDetailActivity.class);
        assertEquals(((NewsBean) channel.items.get(0)).getId(), next.getIntExtra("id", -1));

        // The channel has one page: a load more adds nothing, a refresh shows page 1 again.
        channel.refreshLayout.autoLoadMore();
        TestServer.waitFor(() -> channel.refreshLayout.getState() == RefreshState.None);
        // The page counter moves on to 2 even though that page is empty, and the items stay the
        // same.
        assertEquals(2, channel.page);
        assertEquals(expected, titles(channel.items));
        channel.refreshLayout.autoRefresh();
        TestServer.waitFor(() -> channel.refreshLayout.getState() == RefreshState.None);
        // A refresh puts the page back to 1 and replaces the items with page 1 rather than adding
        // to them.
        assertEquals(1, channel.page);
        assertEquals(expected, titles(channel.items));
    }
}
