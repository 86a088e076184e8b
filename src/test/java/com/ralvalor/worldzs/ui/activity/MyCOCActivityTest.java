package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.adapter.viewbinder.COCInfoViewBinder.COCInfoViewHolder;
import com.ralvalor.worldzs.adapter.viewbinder.COCItemViewBinder.COCViewHolder;
import com.ralvalor.worldzs.adapter.viewbinder.HomePageCOCViewBinder.HomePageCOCViewHolder;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.COCListBean;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.ui.fragment.COCFragmentTest.followed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCOCActivityTest {

    @Before
    public void setUp() throws Exception {
        com.ralvalor.worldzs.ui.fragment.COCFragmentTest.signedOut();
        com.ralvalor.worldzs.ui.fragment.COCFragmentTest.login();
    }

    private static MyCOCActivity open(MainActivity main, View entry) {
        entry.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCOCActivity.class.getName(), next.getComponent().getClassName());
        MyCOCActivity activity = Robolectric.buildActivity(MyCOCActivity.class, next).setup().get();
        TestServer.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        return activity;
    }

    /** Opens the Mine tab of the home screen and taps 我的商会. */
    private static MyCOCActivity openFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine).performClick();
        TestServer.waitFor(() -> main.mineFragment.getView() != null);
        return open(main, main.mineFragment.getView().findViewById(R.id.giv_my_coc));
    }

    private static <T> T row(RecyclerView list, int position) {
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheFollowedChambersNewestFirst() {
        for (int id : new int[]{3, 5, 7}) {
            ServiceFactory.getCommonService().followCOC(id, 1).blockingFirst();
        }
        MyCOCActivity activity = openFromMineTab();
        assertEquals(3, activity.items.size());
        assertEquals(7, ((COCBean) activity.items.get(0)).getId());
        assertEquals("上海金华商会", ((COCInfoViewHolder) row(activity.mRecyclerView, 0)).tvCOCName.getText().toString());
        assertEquals("已关注", ((COCInfoViewHolder) row(activity.mRecyclerView, 2)).tvFollowStatus.getText().toString());
        assertEquals(View.GONE, activity.statusView.getVisibility());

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
        for (String label : new String[]{"关注", "已关注"}) {
            ((COCInfoViewHolder) row(activity.mRecyclerView, 0)).tvFollowStatus.performClick();
            TestServer.waitFor(() -> label.equals(((COCInfoViewHolder) row(activity.mRecyclerView, 0)).tvFollowStatus.getText().toString()));
            assertEquals(((COCBean) activity.items.get(0)).getFollowed(), followed(6));
        }
    }

    @Test
    public void withNoFollowsTheListIsEmpty() {
        MyCOCActivity activity = openFromMineTab();
        assertEquals(0, activity.items.size());
        assertEquals(View.VISIBLE, activity.statusView.getVisibility());
        assertEquals("暂无数据", activity.statusView.tvError.getText().toString());
    }

    /** The follow feed (News tab, 关注) shows followed chambers as a grid ending in the 更多关注 tile. */
    @Test
    public void followFeedGridFollowsAndItsMoreTileOpensTheList() {
        ServiceFactory.getCommonService().followCOC(2, 1).blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> main.newsFragment.channelFragments.size() > 1);
        main.newsFragment.vpContainer.setCurrentItem(0);
        RecyclerView feed = main.newsFragment.channelFragments.get(0).getView().findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> feed.getAdapter().getItemCount() > 0);
        RecyclerView grid = ((HomePageCOCViewHolder) row(feed, 0)).mRecyclerView;
        assertEquals(2, ((COCListBean) ((me.drakeet.multitype.MultiTypeAdapter) feed.getAdapter()).getItems().get(0)).getList().size());

        for (String label : new String[]{"关注", "已关注"}) {
            ((COCViewHolder) row(grid, 0)).tvCocName.performClick();
            TestServer.waitFor(() -> label.equals(((COCViewHolder) row(grid, 0)).tvCocName.getText().toString()));
            assertEquals(label.equals("已关注") ? 1 : 2, followed(2));
        }
        COCViewHolder more = row(grid, 1);
        assertEquals("更多关注", more.tvCocName.getText().toString());
        assertEquals(1, open(main, more.civIcon).items.size());
    }
}
