package app.common;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.apiservice.CommonService;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.activity.MsgNoticeActivity;
import com.ralvalor.worldzs.ui.activity.SearchActivity;
import com.ralvalor.worldzs.ui.activity.SettingsProfileActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeaderBaseActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.url();
        SharedPrefs.instance = null;
        UserSession.instance = null;
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        app = RuntimeEnvironment.getApplication();
        SharedPrefs.getInstance().preferences.edit().putLong("privacy_show_timestamp", 1L).apply();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextScreen() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static UserInfo login(String mobile) {
        CommonService api = ServiceFactory.getCommonService();
        api.sendSMS(mobile, 1).blockingFirst();
        JSONObject user = api.login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
        return JsonUtils.fromJsonObject(user, UserInfo.class);
    }

    @Test
    public void loggedOutHeaderOpensSearchAndLoginInTheRedTheme() {
        SharedPrefs.getInstance().preferences.edit().putBoolean("IS_RED_THEME", true).apply();
        HeaderBaseActivity header = start().newsFragment;
        View bar = header.getView().findViewById(R.id.top_search_bar);
        assertEquals(Color.parseColor("#BB231F"), ((ColorDrawable) bar.getBackground()).getColor());

        tap(header.searchView);
        assertEquals(SearchActivity.class.getName(), nextScreen());
        tap(header.avatarView);
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void unreadNoticeShowsTheDotAndTheBellClearsIt() {
        // another user replies to this user's comment, which leaves an unread notice
        String mobile = "137" + (System.currentTimeMillis() % 100000000L);
        login(mobile);
        int comment = ServiceFactory.getCommonService().submitComment(1, 3, "第一条", 1).blockingFirst().getId();
        login("136" + mobile.substring(3));
        ServiceFactory.getCommonService().submitComment(2, 3, "回复", comment).blockingFirst();
        UserSession.getInstance().setUserInfo(login(mobile));

        MainActivity activity = start();
        HeaderBaseActivity header = activity.newsFragment;
        tap(activity.findViewById(R.id.tv_mine));
        TestServer.waitFor(() -> header.badgeView != null && header.badgeView.getBadgeNumber() == -1);

        tap(activity.tvNews);
        tap(header.msgNoticeView);
        assertEquals(MsgNoticeActivity.class.getName(), nextScreen());
        assertEquals(0, header.badgeView.getBadgeNumber());
        tap(header.avatarView);
        assertEquals(SettingsProfileActivity.class.getName(), nextScreen());
    }
}
