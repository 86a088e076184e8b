/*
 * Exercises the online-video tab, the third tab of the Meetings screen, against the test server.
 * It covers the video and upcoming-live lists, paging with load-more and refresh, the live-notice
 * banner, and the error and empty states. openVideoTab reaches the fragment through MainActivity
 * as a user would, then waits for its first load to settle. withNetwork swaps ServiceFactory's
 * shared Retrofit for one with another client or base URL while its body runs, and restores it in
 * finally. Every test starts from TestServer.restart().
 */
package com.ralvalor.worldzs.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.VideoBean;
import com.ralvalor.worldzs.ui.activity.LiveNoticeActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.activity.PlayVideoActivity;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.network.api.ServiceFactory;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {

    @Before
    public void setUp() {
        TestServer.restart();
    }

    /** The home screen, its Meetings tab, and the third (在线视频) tab of it, as a person reaches it. */
    static ActivityFragment openVideoTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_general_meeting).performClick();
        // The meetings fragment builds its tab layout after the click, so the tabs can only be
        // reached once tlChannel is set.
        TestServer.waitFor(() -> main.generalMeetingFragment.tlChannel != null);
        GeneralMeetingFragment meetings = main.generalMeetingFragment;
        meetings.tlChannel.getTabAt(2).select();
        ActivityFragment fragment = (ActivityFragment) meetings.tabFragments.get(2);
        // Two conditions are awaited: the first answer has been handled and the refresh layout is
        // idle. Assertions and later load-more or refresh calls then start from a settled state.
        TestServer.waitFor(() -> fragment.dataLoaded && fragment.refreshLayout.getState() == RefreshState.None);
        return fragment;
    }

    /** Runs the body with the app's requests answered by the given client (a broken or odd network). */
    static void withNetwork(OkHttpClient client, String baseUrl, Runnable body) {
        Retrofit saved = ServiceFactory.retrofit;
        // Only the client and base URL change. Retrofit's newBuilder carries over the converters
        // and call adapters of the saved instance.
        ServiceFactory.retrofit = saved.newBuilder().client(client).baseUrl(baseUrl).build();
        try {
            body.run();
        } finally {
            // Restored in finally, so an assertion failing inside body cannot leave later tests on
            // the broken network.
            ServiceFactory.retrofit = saved;
        }
    }

    private static TextView label(RecyclerView list, int row) {
        // getChildAt counts laid-out children, so row matches the adapter position only while the
        // list is at its top.
        return list.getChildAt(row).findViewById(R.id.tv_living_status);
    }

    @Test
    public void videoTabListsVideosAndUpcomingLives() {
        ActivityFragment fragment = openVideoTab();
        assertEquals(View.VISIBLE, fragment.ctlBanner.getVisibility());
        // The server lists two upcoming lives, so the count reads (共2场).
        assertEquals("(共2场)", fragment.tvNoticeCount.getText().toString());
        assertEquals(View.GONE, fragment.statusView.getVisibility());
        RecyclerView list = fragment.mRecyclerView;
        TestServer.layOut(list);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("全球商会大会开幕式直播", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The status label differs by row: row 0 is live (直播中), row 2 is a replay (视频回放), and row
        // 3 has its label hidden.
        assertEquals("直播中", label(list, 0).getText().toString());
        assertEquals("视频回放", label(list, 2).getText().toString());
        assertEquals(View.GONE, label(list, 3).getVisibility());

        list.getChildAt(0).performClick();
        Intent play = started(fragment.getActivity(), PlayVideoActivity.class);
        // Tapping the first row passes its video id, 201, as the videoId extra.
        assertEquals(201, play.getIntExtra("videoId", -1));
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageAndRefreshStartsAgain() {
        ActivityFragment fragment = openVideoTab();
        fragment.refreshLayout.autoLoadMore();
        TestServer.waitFor(() -> fragment.refreshLayout.getState() == RefreshState.None);
        // Load-more asked for page 2 and got an empty page. The counter stands at 2, the six
        // videos stay, and the list is marked as having no more data.
        assertEquals(2, fragment.page);
        assertEquals(6, fragment.videoList.size());
        // The empty page ended paging.
        assertFalse(fragment.refreshLayout.autoLoadMore());

        fragment.refreshLayout.autoRefresh();
        TestServer.waitFor(() -> fragment.refreshLayout.getState() == RefreshState.None);
        // Refresh sets the page back to 1 and replaces both lists instead of appending, so the
        // counts are again 6 and 2.
        assertEquals(1, fragment.page);
        assertEquals(6, fragment.videoList.size());
        assertEquals(2, fragment.noticeList.size());
    }

    @Test
    public void bannerShowsStartTimesAndItsTapOpensTheNoticeList() {
        ActivityFragment fragment = openVideoTab();
        TestServer.layOut(fragment.ctlBanner);
        // ViewPager2's first child is its inner RecyclerView. That view must be laid out itself
        // before any page view exists.
        RecyclerView pages = (RecyclerView) fragment.banner.getViewPager2().getChildAt(0);
        TestServer.layOut(pages);
        // A loop banner: the page shown is the adapter's current item, whose notice the library maps.
        int current = fragment.banner.getViewPager2().getCurrentItem();
        View page = pages.getLayoutManager().findViewByPosition(current);
        VideoBean shown = fragment.noticeList.get(fragment.bannerAdapter.getRealPosition(current));
        assertEquals(shown.getTitle(), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        TextView time = page.findViewById(R.id.tv_live_time);
        String start = shown.getLiveStartAt();
        // The expected text is cut from a "yyyy-MM-dd HH:mm:ss" start: characters 5–7 are the
        // month, 8–10 the day and 11–16 the HH:mm. For example "2031-05-12 08:05:00" gives 05月12
        // 08:05. This holds only when the notice is not today, because the adapter shows 今天 then.
        assertEquals(start.substring(5, 7) + "月" + start.substring(8, 10) + " " + start.substring(11, 16),
                time.getText().toString());

        page.performClick();
        Intent notices = started(fragment.getActivity(), LiveNoticeActivity.class);
        List<VideoBean> sent = notices.getParcelableArrayListExtra("data");
        // The banner tap passes the whole notice list, two entries with id 202 first, as a
        // parcelable list under data.
        assertEquals(2, sent.size());
        assertEquals(202, sent.get(0).getId());
    }

    @Test
    public void networkErrorShowsItsStateUntilARefreshSucceeds() {
        // The app's own OkHttpClient is reused, so this test changes only the base URL.
        OkHttpClient client = (OkHttpClient) ServiceFactory.retrofit.callFactory();
        // A one-element array lets the lambda hand the fragment back out.
        ActivityFragment[] fragment = new ActivityFragment[1];
        // Nothing listens on port 1: the connection is refused.
        withNetwork(client, "http://127.0.0.1:1/", () -> fragment[0] = openVideoTab());
        assertEquals(View.VISIBLE, fragment[0].statusView.getVisibility());
        assertEquals("网络连接失败，请稍后重试", fragment[0].statusView.tvError.getText().toString());

        // A refresh on the normal network hides the error state and loads the six videos.
        fragment[0].refreshLayout.autoRefresh();
        TestServer.waitFor(() -> fragment[0].refreshLayout.getState() == RefreshState.None);
        assertEquals(View.GONE, fragment[0].statusView.getVisibility());
        assertEquals(6, fragment[0].videoList.size());

        // A failed load-more asks for the same page next time.
        withNetwork(client, "http://127.0.0.1:1/", () -> {
            fragment[0].refreshLayout.autoLoadMore();
            TestServer.waitFor(() -> fragment[0].refreshLayout.getState() == RefreshState.None);
        });
        // The failed load-more leaves the page counter at 1, so the next load-more asks for page 2
        // again. The list is unchanged.
        assertEquals(1, fragment[0].page);
        assertEquals(6, fragment[0].videoList.size());
    }

    @Test
    public void emptyAnswerShowsTheEmptyState() {
        // The interceptor answers every request with a successful code 0 and empty list and
        // yugao_list, without reaching the network.
        OkHttpClient empty = ((OkHttpClient) ServiceFactory.retrofit.callFactory()).newBuilder()
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(MediaType.get("application/json"),
                                "{\"code\":0,\"message\":\"ok\",\"data\":{\"list\":[],\"yugao_list\":[]}}")).build())
                .build();
        ActivityFragment[] fragment = new ActivityFragment[1];
        withNetwork(empty, TestServer.url(), () -> fragment[0] = openVideoTab());
        assertEquals(View.VISIBLE, fragment[0].statusView.getVisibility());
        assertEquals("暂无数据", fragment[0].statusView.tvError.getText().toString());
        // With no notices the banner area is hidden, along with the empty state being shown.
        assertEquals(View.GONE, fragment[0].ctlBanner.getVisibility());
    }
}
