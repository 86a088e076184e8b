package com.ralvalor.worldzs.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.UserInfo;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.json.JSONObject;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class COCDetailActivityTest {
    private static int mobiles;

    @Before
    public void setUp() throws Exception {
        TestServer.url();
        // A debounced click re-enables clicks by a post that a test's end drops: enable them again.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        SharedPrefs.instance = null;
        UserSession.instance = null;
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        ServiceFactory.getCommonService();
        ServiceFactory.cookieJar.clear();
    }

    private static void login() {
        String mobile = "1390001" + String.format("%04d", 1000 + mobiles++);
        ServiceFactory.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject user = ServiceFactory.getCommonService().login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
        UserSession.getInstance().setUserInfo(JsonUtils.fromJsonObject(user, UserInfo.class));
    }

    private static COCDetailActivity open(int id) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(COCDetailActivity.class, new Intent(app, COCDetailActivity.class).putExtra("id", id)).setup().get();
    }

    private static COCDetailActivity loaded(int id) {
        COCDetailActivity activity = open(id);
        TestServer.waitFor(() -> activity.coc != null && activity.refreshLayout.getState() == RefreshState.None);
        return activity;
    }

    @Test
    public void showsTheChamberAndPagesItsArticles() {
        COCDetailActivity activity = loaded(1);
        assertEquals("上海杭州商会", activity.tvCocName.getText().toString());
        assertEquals("陈建国 / 会长", activity.tvNamePosition.getText().toString());
        assertEquals("会员规模：1280人", activity.tvVipCount.getText().toString());
        assertTrue(activity.tvSummary.getText().toString().startsWith("上海杭州商会由在沪杭州籍企业家"));
        assertEquals("关注", activity.tvFollowStatus.getText().toString());
        assertTrue(activity.civCoc.getController().toString().contains("files/chamber1.png"));
        assertTrue(activity.civAvatar.getController().toString().contains("files/avatar1.png"));

        assertEquals(3, activity.newsList.size());
        assertEquals(5, activity.newsList.get(0).getId());
        assertEquals(View.GONE, activity.statusView.getVisibility());
        // The chamber has one page only: load more adds nothing and ends the paging.
        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        assertEquals(2, activity.page);
        assertEquals(3, activity.newsList.size());
        assertFalse(activity.refreshLayout.autoLoadMore());
    }

    @Test
    public void followButtonTogglesAfterLogin() {
        COCDetailActivity activity = loaded(4);
        activity.tvFollowStatus.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login();
        TestServer.waitFor(() -> true);
        activity.tvFollowStatus.performClick();
        TestServer.waitFor(() -> activity.tvFollowStatus.isSelected());
        assertEquals("已关注", activity.tvFollowStatus.getText().toString());
        assertEquals(1, activity.coc.getFollowed());
        JSONObject detail = ServiceFactory.getCommonService().fetchCOCDetail(4).blockingFirst();
        assertEquals(1, detail.optJSONObject("chamber").optInt("followed"));

        activity.tvFollowStatus.performClick();
        TestServer.waitFor(() -> !activity.tvFollowStatus.isSelected());
        assertEquals("关注", activity.tvFollowStatus.getText().toString());
        assertEquals(2, ServiceFactory.getCommonService().fetchCOCDetail(4).blockingFirst().optJSONObject("chamber").optInt("followed"));
    }

    @Test
    public void summaryExpandsAndFolds() {
        COCDetailActivity activity = loaded(2);
        View expand = activity.findViewById(R.id.iv_expand);
        assertEquals(2, activity.tvSummary.getMaxLines());
        expand.performClick();
        assertTrue(expand.isSelected());
        assertEquals(Integer.MAX_VALUE, activity.tvSummary.getMaxLines());
        TestServer.waitFor(() -> true);
        expand.performClick();
        assertFalse(expand.isSelected());
        assertEquals(2, activity.tvSummary.getMaxLines());
        TestServer.waitFor(() -> true);
    }

    @Test
    public void unknownOrMissingIdFinishes() {
        COCDetailActivity activity = open(999);
        TestServer.waitFor(activity::isFinishing);

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Robolectric.buildActivity(COCDetailActivity.class, new Intent(app, COCDetailActivity.class)).setup().get().isFinishing());
    }
}
