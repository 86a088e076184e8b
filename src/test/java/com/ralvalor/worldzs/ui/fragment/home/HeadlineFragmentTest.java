/*
 * Checks the headline channel of the News tab against TestServer. openHeadline waits until the
 * channel fragments exist and the headline fragment has items with an idle refresh layout, so its
 * first load is done. row scrolls to a position and idles the looper so its holder is bound. The
 * tests cover the order of mixed rows, taps on each news row kind, load-more with one failed
 * attempt, following a chamber from the tile strip, and the banner auto-turning and opening a
 * screen for each banner type.
 */
package com.ralvalor.worldzs.ui.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.framework.widgets.LoopViewPager.LoopViewPager;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.BannerBean;
import com.ralvalor.worldzs.bean.BannerListBean;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.COCListBean;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.common.base.WebViewActivity;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;
import com.ralvalor.worldzs.ui.activity.ColumnDetailActivity;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.network.api.ServiceFactory;
import retrofit2.Retrofit;

import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadlineFragmentTest {

    /**
     * Set by openHeadline and used for strings and the started-activity checks, so it is valid
     * only after openHeadline.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * The headline channel is channel fragment 1; no tab is clicked, the test only waits until
     * that fragment has loaded items and is idle.
     */
    private HeadlineFragment openHeadline() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = main.newsFragment;
        TestServer.waitFor(() -> news.channelFragments.size() > 1);
        HeadlineFragment headline = (HeadlineFragment) news.channelFragments.get(1);
        TestServer.waitFor(() -> headline.items.size() > 0 && headline.refreshLayout.getState() == RefreshState.None);
        return headline;
    }

    /** Scrolls the list to the row and lets it lay out. */
    private static View row(HeadlineFragment headline, int position) {
        // If the holder is still not laid out after the 50 ms idle,
        // findViewHolderForAdapterPosition gives null and the call throws.
        headline.mRecyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return headline.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Appends each entry's title to into, keeping the server's order.
     */
    private static void titles(JSONArray list, List<String> into) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            into.add(list.getJSONObject(i).getString("title"));
        }
    }

    @Test
    public void refreshShowsBannersFirstNoticeHeadNewsChambersThenNews() throws Exception {
        HeadlineFragment headline = openHeadline();
        JSONObject header = ServiceFactory.getCommonService().fetchHeaderList().blockingFirst();
        // Builds the expected rows in header order: banner count, first notice's title, head news
        // titles, chamber count, then the titles of the first 15-item news page.
        List<String> expected = new ArrayList<>();
        expected.add("banners " + header.getJSONArray("focusList").length());
        expected.add("notice " + header.getJSONArray("systemInfo").getJSONObject(0).getString("title"));
        titles(header.getJSONArray("headNews"), expected);
        expected.add("chambers " + header.getJSONArray("chamber").length());
        titles(ServiceFactory.getCommonService().fetchHeaderNews(1, 15).blockingFirst().getJSONArray("list"), expected);

        List<String> shown = new ArrayList<>();
        // Every item is scrolled into view so its row is bound; the row kind is decided by which
        // view id it has, checked in this fixed order.
        for (int i = 0; i < headline.items.size(); i++) {
            View row = row(headline, i);
            LoopViewPager banners = row.findViewById(R.id.lvp_banner);
            TextView notice = row.findViewById(R.id.tv_msg_content);
            RecyclerView chambers = row.findViewById(R.id.rcv_coc);
            TextView title = row.findViewById(R.id.tv_news_title);
            if (banners != null) {
                shown.add("banners " + banners.getRealAdapter().getCount());
            } else if (notice != null) {
                shown.add("notice " + notice.getText());
            } else if (chambers != null) {
                shown.add("chambers " + chambers.getAdapter().getItemCount());
            } else if (title != null) {
                shown.add(title.getText().toString());
            } else {
                // The column row shows only its cover.
                shown.add(((NewsBean) headline.items.get(i)).getTitle());
            }
        }
        assertEquals(expected, shown);

        // A pull again shows the same rows, not twice.
        headline.refreshLayout.autoRefresh();
        // An item count equal to the expected count means the refresh replaced the list rather
        // than adding to it.
        TestServer.waitFor(() -> headline.refreshLayout.getState() == RefreshState.None);
        assertEquals(expected.size(), headline.items.size());

        // A pull that fails (network down) takes the emptied list off the screen; scrolling it
        // binds no row that is gone.
        TestServer.failRefresh(headline.refreshLayout);
        headline.mRecyclerView.scrollBy(0, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Zero children after scrolling shows the adapter holds no items once the refresh has
        // failed.
        assertEquals(0, headline.mRecyclerView.getChildCount());
    }

    @Test
    public void aTapOnEachKindOfNewsRowOpensItsArticle() {
        HeadlineFragment headline = openHeadline();
        // Holds the view holder classes seen so far, so each row kind is tapped just once.
        Set<Class<?>> kinds = new HashSet<>();
        for (int i = 0; i < headline.items.size(); i++) {
            if (!(headline.items.get(i) instanceof NewsBean)) {
                continue;
            }
            View row = row(headline, i);
            // HashSet.add returns false for a class already seen, and that row is skipped.
            if (!kinds.add(headline.mRecyclerView.getChildViewHolder(row).getClass())) {
                continue;
            }
            View images = row.findViewById(R.id.rcv_news_images);
            if (images != null) {
                // A tap on the image strip counts as a tap on the row.
                long now = SystemClock.uptimeMillis();
                // A down and an up at the same point 50 ms apart form a tap on the strip itself,
                // which exercises its touch handling in a way performClick on the row would not.
                images.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
                images.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            } else {
                row.performClick();
            }
            NewsBean bean = (NewsBean) headline.items.get(i);
            Intent next = shadowOf(main).getNextStartedActivity();
            // Type 2 is a column and opens ColumnDetailActivity; every other type opens
            // NewsDetailActivity, and both get the bean's id.
            Class<?> screen = bean.getType() == 2 ? ColumnDetailActivity.class : NewsDetailActivity.class;
            assertEquals(screen.getName(), next.getComponent().getClassName());
            assertEquals(bean.getId(), next.getIntExtra("id", -1));
        }
        // Top, single image, big image, multi image and column rows.
        assertEquals(5, kinds.size());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndAFailedOneIsAskedAgain() throws Exception {
        HeadlineFragment headline = openHeadline();
        int before = headline.items.size();
        Retrofit up = ServiceFactory.retrofit;
        // Swaps the shared client for a copy aimed at an address that fails; finally restores it
        // even if the wait throws.
        ServiceFactory.retrofit = up.newBuilder().baseUrl("http://127.0.0.1:1/").build();
        try {
            headline.refreshLayout.autoLoadMore();
            TestServer.waitFor(() -> headline.refreshLayout.getState() == RefreshState.None);
        } finally {
            ServiceFactory.retrofit = up;
        }
        // The failed load leaves the items as they were.
        assertEquals(before, headline.items.size());

        headline.refreshLayout.autoLoadMore();
        TestServer.waitFor(() -> headline.refreshLayout.getState() == RefreshState.None);
        List<String> expected = new ArrayList<>();
        // The appended titles must equal server page 2, so the failed attempt did not move the
        // page on.
        titles(ServiceFactory.getCommonService().fetchHeaderNews(2, 15).blockingFirst().getJSONArray("list"), expected);
        List<String> appended = new ArrayList<>();
        for (Object item : headline.items.subList(before, headline.items.size())) {
            appended.add(((NewsBean) item).getTitle());
        }
        assertEquals(expected, appended);

        // Scrolled down the new rows and back up, a row of an item without images shows no
        // earlier item's cover.
        List<Integer> path = new ArrayList<>();
        for (int i = before; i < headline.items.size(); i++) {
            path.add(i);
        }
        for (int i = headline.items.size() - 1; i >= before; i--) {
            path.add(i);
        }
        for (int i : path) {
            NewsBean bean = (NewsBean) headline.items.get(i);
            CustomImageView cover = row(headline, i).findViewById(R.id.civ_cover);
            if (cover != null && bean.getImageList().isEmpty()) {
                // A row whose item has no images must not keep a controller mentioning files/,
                // which would be a cover left over from a recycled holder.
                assertFalse(String.valueOf(cover.getController()).contains("files/"));
            }
        }
    }

    @Test
    public void aChamberTileAsksForALoginThenFollowsAndUnfollows() throws Exception {
        HeadlineFragment headline = openHeadline();
        int chamberRow = 0;
        // Scans for the first chamber-strip row; if there is none, get throws
        // IndexOutOfBoundsException.
        while (!(headline.items.get(chamberRow) instanceof COCListBean)) {
            chamberRow++;
        }
        RecyclerView tiles = row(headline, chamberRow).findViewById(R.id.rcv_coc);
        tiles.getChildAt(0).findViewById(R.id.tv_coc_name).performClick();
        // With no login, a tap on a tile name must route to LoginActivity.
        started(main, LoginActivity.class);

        TestServer.login();
        // cocList's first chamber is the bean behind tile 0, and its followed field is polled
        // below.
        COCBean chamber = headline.cocList.get(0);
        TextView name = tiles.getChildAt(0).findViewById(R.id.tv_coc_name);
        name.performClick();
        TestServer.waitFor(() -> chamber.getFollowed() == 1);
        // Called only to lay out the row again, so the tile text is rebound before it is read.
        row(headline, chamberRow);
        assertEquals(main.getString(R.string.followed), name.getText().toString());
        JSONArray followed = ServiceFactory.getCommonService().fetchFollowChannelList(1, 15).blockingFirst().getJSONArray("follow_chamber_list");
        assertEquals(chamber.getId(), followed.getJSONObject(0).getInt("id"));

        // A second click on the same name unfollows; followed becomes 2 and the server's followed
        // list ends up empty.
        name.performClick();
        TestServer.waitFor(() -> chamber.getFollowed() == 2);
        row(headline, chamberRow);
        assertEquals(main.getString(R.string.follow), name.getText().toString());
        followed = ServiceFactory.getCommonService().fetchFollowChannelList(1, 15).blockingFirst().getJSONArray("follow_chamber_list");
        assertEquals(0, followed.length());
    }

    @Test
    public void theBannerTurnsByItselfAndATapOpensThePageOfItsType() {
        HeadlineFragment headline = openHeadline();
        LoopViewPager pager = row(headline, 0).findViewById(R.id.lvp_banner);
        List<BannerBean> banners = ((BannerListBean) headline.items.get(0)).getList();
        // Each banner type maps to the screen it must open; the final check needs all four types
        // in the server data.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("info", NewsDetailActivity.class);
        screens.put("topic", ColumnDetailActivity.class);
        screens.put("merchant", COCDetailActivity.class);
        screens.put("link", WebViewActivity.class);
        Set<String> types = new HashSet<>();
        for (int i = 0; i < banners.size(); i++) {
            // The pager starts on banner 0 and each scrollInterval of idling moves it one page on,
            // so it is on banner i here.
            assertEquals(i, pager.getRealCurrentItem());
            BannerBean banner = banners.get(i);
            types.add(banner.getType());
            // The pager keeps neighbouring pages as children too, so the child whose title matches
            // this banner is the one clicked.
            for (int c = 0; c < pager.getChildCount(); c++) {
                TextView title = pager.getChildAt(c).findViewById(R.id.tv_banner_title);
                if (title.getText().toString().equals(banner.getTitle())) {
                    pager.getChildAt(c).performClick();
                    break;
                }
            }
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(banner.getType()).getName(), next.getComponent().getClassName());
            // A link banner passes its value as the url extra; every other type parses the value
            // as an int id.
            if (banner.getType().equals("link")) {
                assertEquals(banner.getValue(), next.getStringExtra("url"));
            } else {
                assertEquals(Integer.parseInt(banner.getValue()), next.getIntExtra("id", -1));
            }
            // Idling exactly scrollInterval ms turns the pager one page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pager.scrollInterval));
        }
        assertEquals(screens.keySet(), types);
        // After the last banner the first comes round again.
        assertEquals(0, pager.getRealCurrentItem());
    }
}
