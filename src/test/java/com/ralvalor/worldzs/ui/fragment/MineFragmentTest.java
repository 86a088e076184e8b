/*
 * Tests the mine tab of the home screen in three states: logged out, logged in with a profile
 * fetched on resume, and a session whose token the server does not accept. openMine builds the
 * home screen and taps the mine tab; opens taps a row and checks which screen it started. The last
 * test moves RxJava's io work onto a TestScheduler to hold the profile request until the home
 * screen is destroyed, and checks that its late result raises no error.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.apiservice.CommonService;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.ui.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.network.api.ServiceFactory;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() {
        reset();
    }

    private static MineFragment openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_mine));
        return main.mineFragment;
    }

    private static Intent opens(MineFragment mine, int row, Class<?> screen) {
        tap(mine.getView().findViewById(row));
        return started(mine.getActivity(), screen);
    }

    @Test
    public void loggedOutShowsNotLoggedInAndGatedRowsOpenLogin() {
        MineFragment mine = openMine();
        // With no session, the name shows the not-logged-in text and the verified badge is hidden.
        // With no stored size, the font row reads standard.
        assertEquals(mine.getString(R.string.not_login), mine.tvUserName.getText().toString());
        assertEquals(View.GONE, mine.tvAuth.getVisibility());
        assertEquals(mine.getString(R.string.font_standard), mine.givFontSize.contentView.getText().toString());
        // Every row in this list requires login, so each one opens LoginActivity instead of its
        // own screen.
        for (int row : new int[]{R.id.civ_avatar, R.id.giv_account_settings, R.id.giv_news_push, R.id.giv_my_coc,
                R.id.giv_verified, R.id.giv_my_collect, R.id.giv_my_meeting, R.id.giv_my_project, R.id.giv_my_ticket}) {
            opens(mine, row, LoginActivity.class);
        }
        // These three rows open their own screens with no session.
        opens(mine, R.id.giv_about_us, AboutUsActivity.class);
        opens(mine, R.id.giv_privacy_settings, PrivacySettingsActivity.class);
        opens(mine, R.id.giv_feedback, FeedbackActivity.class);
    }

    @Test
    public void loggedInShowsTheUserFetchedOnResumeAndRowsOpenTheirScreens() {
        String mobile = freshMobile();
        login(mobile);
        // Builds the server state for this user: real-name verification, a comment, and a reply to
        // it from another account (login() with no argument switches to one), which leaves an
        // unread reply for mobile. The final login(mobile) switches back and returns that user's
        // info.
        CommonService api = ServiceFactory.getCommonService();
        api.realNameAuth("11010519491231002X", "李华").blockingFirst();
        int comment = api.submitComment(1, 3, "好文", 1).blockingFirst().getId();
        login();
        api.submitComment(2, 3, "同意", comment).blockingFirst();
        UserInfo me = login(mobile);
        // A stored fontSize of 2 shows the big label, and the stored meeting URL is what the
        // meeting row passes on.
        SharedPrefs.getInstance().preferences.edit().putInt("fontSize", 2).putString("my_meeting_url", "http://m/").commit();

        MineFragment mine = openMine();
        // The fetch on resume finds the unread reply and posts NewsMsgNoticeEvent, which badges the news header.
        TestServer.waitFor(() -> ((MainActivity) mine.getActivity()).newsFragment.badgeView != null);
        // The verified badge shows because of the realNameAuth call made for this user above.
        assertEquals(View.VISIBLE, mine.tvAuth.getVisibility());
        assertEquals(me.getNickname(), mine.tvUserName.getText().toString());
        // The session keeps the token of the last login.
        assertEquals(me.getToken(), UserSession.getInstance().userInfo.getToken());
        assertEquals(mine.getString(R.string.font_big), mine.givFontSize.contentView.getText().toString());

        opens(mine, R.id.civ_avatar, SettingsProfileActivity.class);
        opens(mine, R.id.giv_account_settings, AccountSettingsActivity.class);
        opens(mine, R.id.giv_news_push, PushNewsActivity.class);
        opens(mine, R.id.giv_my_coc, MyCOCActivity.class);
        opens(mine, R.id.giv_verified, VerificationIdActivity.class);
        opens(mine, R.id.giv_my_collect, MyCollectActivity.class);
        // Logged in, the meeting row passes the stored URL unchanged as the url extra.
        assertEquals("http://m/", opens(mine, R.id.giv_my_meeting, ThirdWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void theLoggedOutCodeEndsTheSession() {
        // A user with a token the server does not know is put straight into the session, so the
        // profile fetch on resume gets the server's logged-out answer.
        UserInfo stale = new UserInfo();
        stale.setNickname("旧用户");
        stale.setToken("expired");
        UserSession.getInstance().setUserInfo(stale);

        MineFragment mine = openMine();
        // The fragment clears the session, then shows the not-logged-in name and a please-log-in
        // toast.
        TestServer.waitFor(() -> !UserSession.getInstance().isLoggedIn());
        assertEquals(mine.getString(R.string.not_login), mine.tvUserName.getText().toString());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheProfileArrivesRedrawsNothing() {
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The profile request waits until the home screen is gone.
        TestScheduler io = new TestScheduler();
        // Set after setup, so only work started by the tab tap is queued on this scheduler.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        // What a callback throws on the main thread goes to the error handler.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            tap(main.get().findViewById(R.id.tv_mine));
            // The handler is cleared before destroy so the teardown uses the normal io scheduler,
            // while the request already queued stays on io until triggerActions.
            RxJavaPlugins.setIoSchedulerHandler(null);
            main.pause().stop().destroy();
            // The request runs only now, after destroy, and idling the main looper delivers its
            // result to the fragment's callbacks. Anything they throw is collected, so the list
            // must stay empty.
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), errors);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
        }
    }
}
