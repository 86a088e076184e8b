/*
 * Tests the news tab of the home screen. Its tab row is two fixed tabs, follow and headline,
 * followed by the channels the server lists, with titles sized by the stored font size. The second
 * test recreates the activity and checks that every channel page the fragment keeps is attached
 * again. The third points Retrofit at an address where requests fail, to see the error state. Each
 * test waits on the tab count or the status view, since the channel list arrives asynchronously.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.fragment.home.NewsChannelFragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.modules.framework.storage.SharedPrefs;
import app.network.api.ServiceFactory;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    private static NewsFragment openNewsTab() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().newsFragment;
    }

    /**
     * Each tab uses a custom view whose title TextView is tv_tab_item, and selection and text size
     * are read from that view.
     */
    private static TextView tabText(NewsFragment news, int i) {
        return news.tlChannel.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_item);
    }

    @Test
    public void tabsAreFollowHeadlineAndTheServersChannelsInTheStoredFontSize() throws Exception {
        // Stored before the activity is built, so the tabs are created with the big size.
        SharedPrefs.getInstance().preferences.edit().putInt("fontSize", 2).commit();
        NewsFragment news = openNewsTab();
        TestServer.waitFor(() -> news.tlChannel.getTabCount() > 0);

        // The expected titles are read from the server's channel list, so the check follows
        // whatever channels the server returns, after the two fixed tabs.
        JSONArray channels = ServiceFactory.getCommonService().fetchChannelList().blockingFirst().getJSONArray("list");
        List<String> expected = new ArrayList<>(Arrays.asList("关注", "头条"));
        for (int i = 0; i < channels.length(); i++) {
            expected.add(channels.getJSONObject(i).getString("title"));
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < news.tlChannel.getTabCount(); i++) {
            shown.add(tabText(news, i).getText().toString());
        }
        assertEquals(expected, shown);
        // The headline page is shown first; the big stored size gives 19sp tab titles.
        assertEquals(1, news.vpContainer.getCurrentItem());
        assertTrue(tabText(news, 1).isSelected());
        float big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, news.getResources().getDisplayMetrics());
        assertEquals(big, tabText(news, 0).getTextSize(), 0.01f);

        // A tap on a channel's tab shows that channel's page and marks only that tab.
        ((View) tabText(news, 2).getParent()).performClick();
        assertEquals(2, news.vpContainer.getCurrentItem());
        assertTrue(tabText(news, 2).isSelected());
        assertFalse(tabText(news, 1).isSelected());
        // Tab 2 is the first server channel, so its page carries that channel's id.
        NewsChannelFragment channel = (NewsChannelFragment) news.channelFragments.get(2);
        assertEquals(channels.getJSONObject(0).getInt("id"), channel.channelId);
    }

    @Test
    public void recreatedTheNewsTabShowsTheChannelPagesItMade() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> main.get().newsFragment.tlChannel.getTabCount() > 0);
        // recreate destroys MainActivity and builds a new one with a new newsFragment, which is
        // why news is read only after it.
        main.recreate();
        NewsFragment news = main.get().newsFragment;
        TestServer.waitFor(() -> news.tlChannel.getTabCount() > 0);
        // Every page in channelFragments must be added again after the rebuild.
        for (Fragment page : news.channelFragments) {
            assertTrue(page.isAdded());
        }
    }

    @Test
    public void withoutTheServerTheNewsTabShowsTheNetworkError() {
        // The shared Retrofit is swapped for one pointing at a local port where the request fails,
        // and it is put back in finally so later tests reach the test server.
        Retrofit up = ServiceFactory.retrofit;
        ServiceFactory.retrofit = up.newBuilder().baseUrl("http://127.0.0.1:1/").build();
        try {
            NewsFragment news = openNewsTab();
            TestServer.waitFor(() -> news.statusView.getVisibility() == View.VISIBLE);
            // The error view shows the network-error text, and no tabs are made.
            assertEquals(news.getString(R.string.network_error), news.statusView.tvError.getText().toString());
            assertEquals(0, news.tlChannel.getTabCount());
        } finally {
            ServiceFactory.retrofit = up;
        }
    }
}
