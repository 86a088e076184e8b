package com.ralvalor.worldzs.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.ralvalor.worldzs.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.adapter.viewbinder.COCInfoViewBinder.COCInfoViewHolder;
import com.ralvalor.worldzs.bean.BannerListBean;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class COCFragmentTest {
    private static int mobiles;

    @Before
    public void setUp() {
        TestServer.url();
        SharedPrefs.instance = null;
        UserSession.instance = null;
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        ServiceFactory.getCommonService();
        ServiceFactory.cookieJar.clear();
    }

    static void login() {
        String mobile = "1390000" + String.format("%04d", 1000 + mobiles++);
        ServiceFactory.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject user = ServiceFactory.getCommonService().login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
        UserSession.getInstance().setUserInfo(JsonUtils.fromJsonObject(user, UserInfo.class));
    }

    /** Opens the home screen and taps the chambers tab; waits for the first page. */
    private static COCFragment chambersTab(MainActivity[] out) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_chamber_of_commerce).performClick();
        COCFragment fragment = main.cocFragment;
        TestServer.waitFor(() -> fragment.dataList.size() == 9
                && fragment.mRecyclerView.findViewHolderForAdapterPosition(1) != null);
        if (out != null) out[0] = main;
        return fragment;
    }

    private static COCInfoViewHolder row(COCFragment fragment, int position) {
        return (COCInfoViewHolder) fragment.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void chambersTabListsChambersUnderOneBannerRow() {
        COCFragment fragment = chambersTab(null);
        assertEquals(2, ((BannerListBean) fragment.dataList.get(0)).getList().size());
        COCInfoViewHolder row = row(fragment, 1);
        assertEquals("上海杭州商会", row.tvCOCName.getText().toString());
        assertEquals("陈建国 / 会长", row.tvNamePosition.getText().toString());
        assertEquals("会员规模：1280人", row.tvVipCount.getText().toString());

        // The next page is empty: nothing added, paging ends.
        assertTrue(fragment.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> fragment.page == 2 && fragment.refreshLayout.getState() == RefreshState.None);
        assertEquals(9, fragment.dataList.size());
        assertFalse(fragment.refreshLayout.autoLoadMore());

        // A refresh starts again from page 1 with the banner row once.
        assertTrue(fragment.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> fragment.page == 1 && fragment.dataList.size() == 9);
        assertTrue(fragment.dataList.get(0) instanceof BannerListBean);
        assertTrue(fragment.dataList.get(1) instanceof COCBean);
    }

    @Test
    public void rowOpensItsChamber() {
        MainActivity[] main = new MainActivity[1];
        COCFragment fragment = chambersTab(main);
        row(fragment, 1).itemView.performClick();
        Intent next = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(COCDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", -1));
    }

    @Test
    public void followNeedsLoginAndTheButtonFollowsTheState() {
        MainActivity[] main = new MainActivity[1];
        COCFragment fragment = chambersTab(main);
        TextView button = row(fragment, 2).tvFollowStatus;
        button.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ((COCBean) fragment.dataList.get(2)).getFollowed());

        login();
        button.performClick();
        TestServer.waitFor(() -> "已关注".equals(row(fragment, 2).tvFollowStatus.getText().toString()));
        assertTrue(row(fragment, 2).tvFollowStatus.isSelected());
        assertEquals(2, ServiceFactory.getCommonService().fetchFollowList(1, 15).blockingFirst().optJSONArray("list").optJSONObject(0).optInt("id"));

        row(fragment, 2).tvFollowStatus.performClick();
        TestServer.waitFor(() -> "关注".equals(row(fragment, 2).tvFollowStatus.getText().toString()));
        assertFalse(row(fragment, 2).tvFollowStatus.isSelected());
        assertEquals(0, ServiceFactory.getCommonService().fetchFollowList(1, 15).blockingFirst().optJSONArray("list").length());
        assertNull(shadowOf(main[0]).getNextStartedActivity());
    }
}
