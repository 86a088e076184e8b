/*
 * Robolectric tests for the followed-chambers screen, run against TestServer. Each test wipes
 * server state and logs in, then seeds follows through the common service. It then opens
 * MainActivity, switches to the mine tab and taps the chamber entry. MyCOCActivity is built from
 * the Intent that tap started. Every check waits first for the refresh layout to return to
 * RefreshState.None, so assertions only ever see a finished load.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.adapter.viewbinder.COCInfoViewBinder.COCInfoViewHolder;
import com.ralvalor.worldzs.bean.COCBean;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.followed;
import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCOCActivityTest {

    @Before
    public void setUp() {
        // Reset must come before login so no follows are left over from another test; the item
        // counts asserted below depend on starting from zero.
        TestServer.reset();
        TestServer.login();
    }

    /**
     * Builds the activity from the Intent the click really started, so it gets whatever extras the
     * entry passes. It returns only after the first load has settled.
     */
    private static MyCOCActivity open(MainActivity main, View entry) {
        entry.performClick();
        Intent next = started(main, MyCOCActivity.class);
        MyCOCActivity activity = Robolectric.buildActivity(MyCOCActivity.class, next).setup().get();
        TestServer.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        return activity;
    }

    /** Opens the Mine tab of the home screen and taps 我的商会. */
    private static MyCOCActivity openFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine).performClick();
        // The fragment's view exists only once the tab switch has been processed; calling
        // findViewById on it before this wait would fail.
        TestServer.waitFor(() -> main.mineFragment.getView() != null);
        return open(main, main.mineFragment.getView().findViewById(R.id.giv_my_coc));
    }

    /**
     * Waits until the row at that position is laid out and bound. The unchecked cast lets each
     * caller name the holder type it expects.
     */
    private static <T> T row(RecyclerView list, int position) {
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheFollowedChambersNewestFirst() {
        // Chambers are followed in the order 3, 5, 7, so a newest-first list must put 7 at index
        // 0.
        for (int id : new int[]{3, 5, 7}) {
            ServiceFactory.getCommonService().followCOC(id, 1).blockingFirst();
        }
        MyCOCActivity activity = openFromMineTab();
        assertEquals(3, activity.items.size());
        assertEquals(7, ((COCBean) activity.items.get(0)).getId());
        assertEquals("上海金华商会", ((COCInfoViewHolder) row(activity.mRecyclerView, 0)).tvCOCName.getText().toString());
        assertEquals("已关注", ((COCInfoViewHolder) row(activity.mRecyclerView, 2)).tvFollowStatus.getText().toString());
        assertEquals(View.GONE, activity.statusView.getVisibility());

        TestServer.failLoadMore(activity.refreshLayout); // the failed page is asked for again
        // After the failed load-more settles, page stays at 2 and the list keeps its three rows.
        // The second autoLoadMore returning false shows the layout refuses a further load.
        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        assertEquals(2, activity.page);
        assertEquals(3, activity.items.size());
        assertFalse(activity.refreshLayout.autoLoadMore());
    }

    @Test
    public void unfollowFromTheListAndFollowAgain() {
        ServiceFactory.getCommonService().followCOC(6, 1).blockingFirst();
        MyCOCActivity activity = openFromMineTab();
        // The first tap unfollows chamber 6 and the row shows the follow label; the second follows
        // it again. After each tap, the bean's followed value must match what the server now
        // reports.
        for (String label : new String[]{"关注", "已关注"}) {
            ((COCInfoViewHolder) row(activity.mRecyclerView, 0)).tvFollowStatus.performClick();
            TestServer.waitFor(() -> label.equals(((COCInfoViewHolder) row(activity.mRecyclerView, 0)).tvFollowStatus.getText().toString()));
            assertEquals(((COCBean) activity.items.get(0)).getFollowed(), followed(6));
        }
    }

    @Test
    public void withNoFollowsTheListIsEmptyUntilARefreshBringsOne() {
        MyCOCActivity activity = openFromMineTab();
        // With nothing followed, the status view replaces the rows and shows the empty-data text.
        assertEquals(0, activity.items.size());
        assertEquals(View.VISIBLE, activity.statusView.getVisibility());
        assertEquals("暂无数据", activity.statusView.tvError.getText().toString());

        // The follow is made on the server after the screen has loaded, so only the refresh below
        // can bring it into the list.
        ServiceFactory.getCommonService().followCOC(4, 1).blockingFirst();
        assertTrue(activity.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        assertEquals(1, activity.items.size());
        assertEquals(View.GONE, activity.statusView.getVisibility());
    }
}
