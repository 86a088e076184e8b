package com.ralvalor.worldzs.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.common.base.WebViewActivity;
import com.ralvalor.worldzs.ui.activity.ColumnDetailActivity;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorldZSGeneralMeetingFragmentTest {

    @Before
    public void setUp() {
        TestServer.url();
        SharedPrefs.instance = null;
        UserSession.instance = null;
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        ServiceFactory.cookieJar.clear();
        SharedPrefs.getInstance().preferences.edit().putLong("privacy_show_timestamp", 1L).apply();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView text(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void currentMeetingOnTopPastOnesBelowTheDividerWithSignUpTopicsAndPaging() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_general_meeting));
        WorldZSGeneralMeetingFragment list = (WorldZSGeneralMeetingFragment) main.generalMeetingFragment.tabFragments.get(1);
        TestServer.waitFor(() -> list.mRecyclerView.getChildCount() > 0);

        assertEquals(1, list.mCurRecyclerView.getChildCount());
        assertEquals("第六届全球商会大会", text(list.mCurRecyclerView, 0, R.id.tv_title).getText());
        // starts on day 20 at 09:00: 19 or 20 whole days ahead, by the hour now
        assertTrue(text(list.mCurRecyclerView, 0, R.id.tv_count_down).getText().toString().matches("距离大会开始还有(19|20)天"));
        assertEquals(2, list.mRecyclerView.getChildCount());
        assertEquals("第五届全球商会大会", text(list.mRecyclerView, 0, R.id.tv_title).getText());
        assertEquals("第四届全球商会大会", text(list.mRecyclerView, 1, R.id.tv_title).getText());
        assertEquals(View.VISIBLE, list.ctlDividing.getVisibility());
        assertEquals(View.GONE, list.statusView.getVisibility());

        tap(list.mRecyclerView.getChildAt(1));
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(ColumnDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(103, topic.getIntExtra("id", -1));

        TextView signUp = text(list.mCurRecyclerView, 0, R.id.tv_sign_up);
        assertEquals(View.VISIBLE, signUp.getVisibility());
        tap(signUp);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        logIn();
        tap(signUp);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("第六届全球商会大会", page.getStringExtra("title"));
        assertEquals(TestServer.url() + "h5/signup?topic=101", page.getStringExtra("url"));

        assertTrue(list.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> list.page == 2 && list.refreshLayout.getState().toString().equals("None"));
        assertEquals(1, list.currentNews.size());
        assertEquals(2, list.notCurrentNews.size());
        assertFalse("an empty page ends the paging", list.refreshLayout.autoLoadMore());
    }

    private static void logIn() {
        String mobile = String.format("137%08d", (int) (Math.random() * 1e8));
        ServiceFactory.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject user = ServiceFactory.getCommonService().login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
        UserSession.getInstance().setUserInfo(JsonUtils.fromJsonObject(user, UserInfo.class));
    }
}
