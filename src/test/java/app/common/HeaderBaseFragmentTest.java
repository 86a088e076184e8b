/*
 * Drives the News tab header of the home screen against the test API server. One case has no user
 * and the red theme: it checks the search bar colour and that search and avatar lead to the search
 * and login screens. The other has a logged-in user with an unread notice: it checks the badge,
 * and that the bell and avatar lead to the notice and profile screens. setUp gives every case
 * fresh settings and session, no stored user, and consent already given, so no dialog is in the
 * way.
 */
package app.common;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.activity.MsgNoticeActivity;
import com.ralvalor.worldzs.ui.activity.SearchActivity;
import com.ralvalor.worldzs.ui.activity.SettingsProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.modules.framework.storage.SharedPrefs;
import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeaderBaseFragmentTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.restartWithNoUser();
        app = RuntimeEnvironment.getApplication();
        TestServer.consent();
    }

    /**
     * setup() runs create, start and resume, so newsFragment has its view when this returns;
     * settings meant to affect the header must be written before calling it.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /**
     * Takes the next started intent off the application's queue, so successive calls check
     * navigations in order; if nothing was started the call fails on a null intent.
     */
    private String nextScreen() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutHeaderOpensSearchAndLoginInTheRedTheme() {
        // SharedPrefs.getInstance() builds a fresh instance here because setUp nulled the old one.
        // apply() updates memory at once, so start() sees the flag.
        SharedPrefs.getInstance().preferences.edit().putBoolean("IS_RED_THEME", true).apply();
        HeaderBaseFragment header = start().newsFragment;
        View bar = header.getView().findViewById(R.id.top_search_bar);
        assertEquals(Color.parseColor("#BB231F"), ((ColorDrawable) bar.getBackground()).getColor());

        // tap() returns whether a click listener took the tap, so a header view without a listener
        // fails here rather than at the screen check.
        assertTrue(tap(header.searchView));
        assertEquals(SearchActivity.class.getName(), nextScreen());
        assertTrue(tap(header.avatarView));
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void unreadNoticeShowsTheDotAndTheBellClearsIt() {
        // another user replies to this user's comment, which leaves an unread notice
        String mobile = TestServer.freshMobile();
        TestServer.signIn(mobile);
        // The first user's comment id becomes the parent id of the reply sent below, which is what
        // leaves the notice for this user.
        int comment = ServiceFactory.getCommonService().submitComment(1, 3, "第一条", 1).blockingFirst().getId();
        // signIn only swaps the session held in the cookie jar, so the reply goes out as a second
        // user while UserSession is untouched.
        TestServer.signIn(TestServer.freshMobile());
        ServiceFactory.getCommonService().submitComment(2, 3, "回复", comment).blockingFirst();
        // login stores the first user in UserSession as well, so the home screen starts logged in
        // as the one who has the unread notice.
        TestServer.login(mobile);

        MainActivity activity = start();
        HeaderBaseFragment header = activity.newsFragment;
        assertTrue(tap(activity.findViewById(R.id.tv_mine)));
        // The notice count arrives on another thread and is posted to the main looper, so it is
        // waited for; this case takes a badge number of -1 as the dot shown with no count.
        TestServer.waitFor(() -> header.badgeView != null && header.badgeView.getBadgeNumber() == -1);

        assertTrue(tap(activity.tvNews));
        assertTrue(tap(header.msgNoticeView));
        assertEquals(MsgNoticeActivity.class.getName(), nextScreen());
        // The badge is already 0 once the notice screen's intent is out, before that screen itself
        // runs.
        assertEquals(0, header.badgeView.getBadgeNumber());
        assertTrue(tap(header.avatarView));
        assertEquals(SettingsProfileActivity.class.getName(), nextScreen());
    }
}
