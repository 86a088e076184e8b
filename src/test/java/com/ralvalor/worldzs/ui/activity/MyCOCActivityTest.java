package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.adapter.viewbinder.COCInfoViewBinder.COCInfoViewHolder;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.UserInfo;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;
import apiserver.ApiServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCOCActivityTest {
    private static int mobiles;

    @Before
    public void setUp() throws Exception {
        TestServer.url();
        SharedPrefs.instance = null;
        UserSession.instance = null;
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        ServiceFactory.getCommonService();
        ServiceFactory.cookieJar.clear();
        // A debounced click re-enables clicks by a post that a test's end drops: enable them again.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        String mobile = "1390002" + String.format("%04d", 1000 + mobiles++);
        ServiceFactory.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject user = ServiceFactory.getCommonService().login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
        UserSession.getInstance().setUserInfo(JsonUtils.fromJsonObject(user, UserInfo.class));
    }

    /** Opens the Mine tab of the home screen and taps 我的商会. */
    private static MyCOCActivity openFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine).performClick();
        TestServer.waitFor(() -> main.mineFragment.getView() != null);
        main.mineFragment.getView().findViewById(R.id.giv_my_coc).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCOCActivity.class.getName(), next.getComponent().getClassName());
        MyCOCActivity activity = Robolectric.buildActivity(MyCOCActivity.class, next).setup().get();
        TestServer.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        return activity;
    }

    private static COCInfoViewHolder row(MyCOCActivity activity, int position) {
        TestServer.waitFor(() -> activity.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
        return (COCInfoViewHolder) activity.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheFollowedChambersNewestFirst() {
        for (int id : new int[]{3, 5, 7}) {
            ServiceFactory.getCommonService().followCOC(id, 1).blockingFirst();
        }
        MyCOCActivity activity = openFromMineTab();
        assertEquals(3, activity.items.size());
        assertEquals(7, ((COCBean) activity.items.get(0)).getId());
        assertEquals("上海金华商会", row(activity, 0).tvCOCName.getText().toString());
        assertEquals("已关注", row(activity, 2).tvFollowStatus.getText().toString());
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
        row(activity, 0).tvFollowStatus.performClick();
        TestServer.waitFor(() -> "关注".equals(row(activity, 0).tvFollowStatus.getText().toString()));
        assertEquals(0, ServiceFactory.getCommonService().fetchFollowList(1, 15).blockingFirst().optJSONArray("list").length());

        row(activity, 0).tvFollowStatus.performClick();
        TestServer.waitFor(() -> "已关注".equals(row(activity, 0).tvFollowStatus.getText().toString()));
        assertEquals(1, ServiceFactory.getCommonService().fetchFollowList(1, 15).blockingFirst().optJSONArray("list").length());
    }

    @Test
    public void withNoFollowsTheListIsEmpty() {
        MyCOCActivity activity = openFromMineTab();
        assertEquals(0, activity.items.size());
        assertEquals(View.VISIBLE, activity.statusView.getVisibility());
        assertEquals("暂无数据", activity.statusView.tvError.getText().toString());
    }
}
