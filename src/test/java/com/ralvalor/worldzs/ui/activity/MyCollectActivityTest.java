package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.bean.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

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

    private static boolean idle(MyCollectActivity activity) {
        return activity.refreshLayout.getState().toString().equals("None");
    }

    @Test
    public void collectedArticlesPageInOpenOnTapAndAnUncollectedOneLeavesTheList() {
        logIn();
        for (int id = 1; id <= 11; id++) {
            // as the article page's collect button does
            ServiceFactory.getCommonService().collectColumn(id, 1, 3).blockingFirst();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_mine));
        tap(main.findViewById(R.id.giv_my_collect));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class, intent).setup();
        MyCollectActivity activity = controller.get();
        TestServer.waitFor(() -> activity.recyclerView.getChildCount() > 0 && idle(activity));
        assertEquals(10, activity.items.size());
        assertEquals(11, activity.items.get(0).getId());
        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> activity.page == 2 && idle(activity));
        assertEquals(11, activity.items.size());

        tap(activity.recyclerView.getChildAt(0));
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(11, article.getIntExtra("id", -1));
        controller.pause().stop();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        // the browser engine reports the article's body loaded
        TestServer.waitFor(() -> shadowOf(detail.wbContent).getLastLoadDataWithBaseURL() != null);
        shadowOf(detail.wbContent).getWebViewClient().onPageFinished(detail.wbContent, "about:blank");
        assertTrue(detail.ivCollect.isSelected());
        tap(detail.ivCollect);
        TestServer.waitFor(() -> !detail.ivCollect.isSelected());

        controller.restart().start().resume();
        TestServer.waitFor(() -> activity.page == 1 && idle(activity));
        assertEquals(10, activity.items.size());
        for (NewsBean bean : activity.items) {
            assertFalse(bean.getId() == 11);
        }
    }

    private static void logIn() {
        String mobile = String.format("137%08d", (int) (Math.random() * 1e8));
        ServiceFactory.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject user = ServiceFactory.getCommonService().login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
        UserSession.getInstance().setUserInfo(JsonUtils.fromJsonObject(user, UserInfo.class));
    }
}
