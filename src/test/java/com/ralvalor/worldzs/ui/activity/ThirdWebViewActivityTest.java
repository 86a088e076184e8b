package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import app.callbacks.LauncherCallback;
import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdWebViewActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.url();
        SharedPrefs.instance = null;
        UserSession.instance = null;
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        ServiceFactory.cookieJar.clear();
        SharedPrefs.getInstance().preferences.edit().putLong("privacy_show_timestamp", 1L).apply();
    }

    private static void storeConfig() {
        // what the splash screen keeps of the server's config
        new LauncherCallback(null).onSuccess(ServiceFactory.getCommonService().fetchBaseConfig().blockingFirst());
    }

    /** Taps the home screen's bottom bar item, then the item, and hands on the page it opens. */
    private Intent tapThrough(int tab, int item) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(tab));
        if (item != 0) {
            tap(main.findViewById(item));
        }
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ThirdWebViewActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ThirdWebViewActivity open(Intent page) {
        return Robolectric.buildActivity(ThirdWebViewActivity.class, page).setup().get();
    }

    @Test
    public void mineRowsOpenTheStoredPagesThroughTheThirdPartyAddress() {
        storeConfig();
        logIn();
        SharedPreferences prefs = SharedPrefs.getInstance().preferences;
        int[] rows = {R.id.giv_my_project, R.id.giv_my_meeting, R.id.giv_my_ticket};
        String[] keys = {"my_project_url", "my_meeting_url", "my_ticket_url"};
        String[] titles = {"我的项目", "我的会议", "我的门票"};
        Intent page = null;
        for (int i = 0; i < rows.length; i++) {
            page = tapThrough(R.id.tv_mine, rows[i]);
            assertEquals(titles[i], page.getStringExtra("title"));
            assertEquals(prefs.getString(keys[i], null), page.getStringExtra("url"));
        }

        ThirdWebViewActivity activity = open(page);
        assertEquals("我的门票", activity.mTitleText.getText());
        TestServer.waitFor(() -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        assertTrue(activity.pageUrl.startsWith(TestServer.url() + "h5/my_ticket?ticket="));
        assertEquals(activity.pageUrl, shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void merchantsButtonOpensTheIndustryPageItselfWhenLoggedOut() {
        storeConfig();
        Intent page = tapThrough(R.id.tv_merchants, 0);
        assertEquals("产业合作", page.getStringExtra("title"));
        ThirdWebViewActivity activity = open(page);
        assertEquals(TestServer.url() + "h5/industry", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void aRefusedAddressShowsTheMessageAndClosesThePage() {
        logIn();
        // no config stored yet: the row passes no URL
        ThirdWebViewActivity activity = open(tapThrough(R.id.tv_mine, R.id.giv_my_meeting));
        TestServer.waitFor(activity::isFinishing);
        assertEquals("链接不能为空", ShadowToast.getTextOfLatestToast());
    }

    private static void logIn() {
        String mobile = String.format("137%08d", (int) (Math.random() * 1e8));
        ServiceFactory.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject user = ServiceFactory.getCommonService().login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
        UserSession.getInstance().setUserInfo(JsonUtils.fromJsonObject(user, UserInfo.class));
    }
}
