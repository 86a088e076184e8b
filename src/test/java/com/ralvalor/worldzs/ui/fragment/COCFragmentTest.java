/*
 * Checks the chambers tab of the home screen against the test server. The list is one banner row
 * followed by chamber rows. Paging stops on an empty page, and a refresh starts over. Rows open
 * their detail pages, and the follow button requires login. chambersTab opens the tab and waits
 * until both the data and the row views are ready, because row() reads bound view holders from the
 * RecyclerView, which gives null for rows not yet laid out.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.content.Intent;

import com.ralvalor.worldzs.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.adapter.viewbinder.COCInfoViewBinder.COCInfoViewHolder;
import com.ralvalor.worldzs.bean.BannerListBean;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class COCFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** Opens the home screen and taps the chambers tab; waits for the first page. */
    private static COCFragment chambersTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_chamber_of_commerce).performClick();
        COCFragment fragment = main.cocFragment;
        // Nine items means the banner row at index 0 plus eight chamber rows. Waiting for row 2 as
        // well makes sure the holders the tests use exist.
        TestServer.waitFor(() -> fragment.dataList.size() == 9 && row(fragment, 2) != null);
        return fragment;
    }

    /**
     * The cast holds only for chamber positions; position 0 is the banner row.
     */
    private static COCInfoViewHolder row(COCFragment fragment, int position) {
        return (COCInfoViewHolder) fragment.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void chambersTabListsChambersUnderOneBannerRow() {
        COCFragment fragment = chambersTab();
        // The banner row holds two banners.
        assertEquals(2, ((BannerListBean) fragment.dataList.get(0)).getList().size());
        COCInfoViewHolder row = row(fragment, 1);
        assertEquals("上海杭州商会", row.tvCOCName.getText().toString());
        assertEquals("陈建国 / 会长", row.tvNamePosition.getText().toString());
        assertEquals("会员规模：1280人", row.tvVipCount.getText().toString());

        // The next page is empty: nothing added, paging ends.
        TestServer.failLoadMore(fragment.refreshLayout); // the failed page is asked for again
        assertTrue(fragment.refreshLayout.autoLoadMore());
        // The wait needs both page 2 and the layout back at None, so the list is checked only
        // after the empty page has been handled; nine items means nothing was appended.
        TestServer.waitFor(() -> fragment.page == 2 && fragment.refreshLayout.getState() == RefreshState.None);
        assertEquals(9, fragment.dataList.size());
        assertFalse(fragment.refreshLayout.autoLoadMore());

        // A refresh starts again from page 1 with the banner row once.
        assertTrue(fragment.refreshLayout.autoRefresh());
        // The refresh replaces the list rather than appending to it: still nine items, with the
        // banner at index 0 and a chamber at index 1.
        TestServer.waitFor(() -> fragment.page == 1 && fragment.dataList.size() == 9);
        assertTrue(fragment.dataList.get(0) instanceof BannerListBean);
        assertTrue(fragment.dataList.get(1) instanceof COCBean);
    }

    @Test
    public void rowOpensItsChamberAndTheHeaderOpensSearch() {
        COCFragment fragment = chambersTab();
        row(fragment, 1).itemView.performClick();
        Intent next = started(fragment.getActivity(), COCDetailActivity.class);
        // The first chamber row carries id 1 to the detail page.
        assertEquals(1, next.getIntExtra("id", -1));
        // The search entry is in the fragment's own view, and started checks that tapping it
        // launched SearchActivity.
        fragment.getView().findViewById(R.id.tv_search).performClick();
        next = started(fragment.getActivity(), SearchActivity.class);
    }

    @Test
    public void followNeedsLoginAndTheButtonFollowsTheState() {
        COCFragment fragment = chambersTab();
        row(fragment, 2).tvFollowStatus.performClick();
        started(fragment.getActivity(), LoginActivity.class);
        // Logged out, the tap only opens login and leaves the row's follow state at 2.
        assertEquals(2, ((COCBean) fragment.dataList.get(2)).getFollowed());

        TestServer.login();
        // Two taps: the first follows and the second unfollows. After each one, the label, the
        // selected state (true only for state 1) and the server's record for chamber 2 must agree.
        for (String label : new String[]{"已关注", "关注"}) {
            row(fragment, 2).tvFollowStatus.performClick();
            TestServer.waitFor(() -> label.equals(row(fragment, 2).tvFollowStatus.getText().toString()));
            int state = ((COCBean) fragment.dataList.get(2)).getFollowed();
            assertEquals(state == 1, row(fragment, 2).tvFollowStatus.isSelected());
            assertEquals(state, TestServer.followed(2));
        }
    }
}
