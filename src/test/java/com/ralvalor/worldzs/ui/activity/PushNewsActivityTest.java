package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.apiservice.CommonService;
import com.ralvalor.worldzs.bean.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.LocalDate;

import apiserver.ApiServer;
import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;
import io.reactivex.Observable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNewsActivityTest {

    @Before
    public void setUp() {
        TestServer.url();
        SharedPrefs.instance = null;
        UserSession.instance = null;
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        ServiceFactory.cookieJar.clear();
        SharedPrefs.getInstance().preferences.edit().putLong("privacy_show_timestamp", 1L).apply();
    }

    @After
    public void tearDown() {
        ServiceFactory.commonService = null;
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean idle(PushNewsActivity activity) {
        return activity.refreshLayout.getState().toString().equals("None");
    }

    @Test
    public void mineRowShowsThePushesFiveAPageUntilAnEmptyOne() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_mine));
        tap(main.findViewById(R.id.giv_news_push));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PushNewsActivity.class.getName(), intent.getComponent().getClassName());
        PushNewsActivity activity = Robolectric.buildActivity(PushNewsActivity.class, intent).setup().get();
        TestServer.waitFor(() -> activity.mRecyclerView.getChildCount() > 0);

        assertEquals(5, activity.newsList.size());
        View first = activity.mRecyclerView.getChildAt(0);
        assertEquals(LocalDate.now().minusDays(1) + " 08:00:00", ((TextView) first.findViewById(R.id.tv_time)).getText());
        assertEquals(3, ((RecyclerView) first.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> activity.pageIndex == 2 && idle(activity));
        assertEquals(6, activity.newsList.size());
        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> activity.pageIndex == 3 && idle(activity));
        assertFalse("an empty page ends the paging", activity.refreshLayout.autoLoadMore());

        assertTrue(activity.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> activity.pageIndex == 1 && idle(activity));
        assertEquals(5, activity.newsList.size());
    }

    private static PushNewsActivity openWith(CommonService service) {
        ServiceFactory.commonService = service;
        PushNewsActivity activity = Robolectric.buildActivity(PushNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushNewsActivity.class)).setup().get();
        TestServer.waitFor(() -> idle(activity));
        return activity;
    }

    @Test
    public void noPushesShowTheEmptyStateAndAnUnreachableServerTheNetworkError() {
        // a server that answers with no pushes
        PushNewsActivity empty = openWith((CommonService) Proxy.newProxyInstance(CommonService.class.getClassLoader(),
                new Class<?>[]{CommonService.class}, (proxy, method, args) -> Observable.just(new JSONObject("{\"list\":[]}"))));
        assertEquals(View.VISIBLE, empty.statusView.getVisibility());
        assertEquals("暂无数据", empty.statusView.tvError.getText());

        // nothing listens where the server should be
        PushNewsActivity offline = openWith(ServiceFactory.retrofit.newBuilder().baseUrl("http://127.0.0.1:9/").build().create(CommonService.class));
        assertEquals(View.VISIBLE, offline.statusView.getVisibility());
        assertEquals(offline.getString(R.string.network_error), offline.statusView.tvError.getText());
    }

    private static void logIn() {
        String mobile = String.format("137%08d", (int) (Math.random() * 1e8));
        ServiceFactory.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject user = ServiceFactory.getCommonService().login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
        UserSession.getInstance().setUserInfo(JsonUtils.fromJsonObject(user, UserInfo.class));
    }
}
