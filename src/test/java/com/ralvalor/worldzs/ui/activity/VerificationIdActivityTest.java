/*
 * Exercises the real-name verification screen against the test server with a logged-in user. The
 * first test walks the submit button through each check in order: empty name, empty ID, then an
 * invalid ID. It then sends a valid pair and reads the profile back from the server. The second
 * test shows that a user whose profile already holds both values gets a read-only screen with no
 * submit button. setUp resets the server and logs in before each test, so every test starts from a
 * fresh session.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.session.UserSession;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VerificationIdActivityTest {

    @Before
    public void setUp() {
        reset();
        login();
    }

    @Test
    public void nameAndIdAreCheckedThenSentForVerification() {
        VerificationIdActivity screen = Robolectric.buildActivity(VerificationIdActivity.class).setup().get();
        tap(screen.btnSubmit);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        screen.cetName.setText("李华");
        tap(screen.btnSubmit);
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        // This number differs from the accepted one below only in its last character, and it is
        // refused without leaving the screen: the toast appears and isFinishing stays false.
        screen.cetId.setText("110105194912310021");
        tap(screen.btnSubmit);
        assertEquals("身份证不合法", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.cetId.setText("11010519491231002X");
        tap(screen.btnSubmit);
        // A valid pair makes the screen finish itself, so the wait on isFinishing is what shows
        // the request has completed.
        TestServer.waitFor(screen::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // Fetching the profile again from the server confirms that the name and ID were stored
        // there, not only in the screen.
        UserInfo saved = JsonUtils.fromJsonObject(ServiceFactory.getCommonService().fetchUserInfo().blockingFirst(), UserInfo.class);
        assertEquals("李华", saved.getRealName());
        assertEquals("11010519491231002X", saved.getIdCard());
    }

    @Test
    public void alreadyVerifiedIsShownReadOnly() {
        UserInfo info = UserSession.getInstance().userInfo;
        info.realName = "李华";
        info.idCard = "11010519491231002X";
        // Both values are put into the session before the screen is built, so the screen finds
        // them during setup and locks both fields.
        UserSession.getInstance().setUserInfo(info);
        VerificationIdActivity screen = Robolectric.buildActivity(VerificationIdActivity.class).setup().get();
        assertEquals("11010519491231002X", screen.cetId.getText().toString());
        assertEquals("李华", screen.cetName.getText().toString());
        assertFalse(screen.cetId.isEnabled() || screen.cetName.isEnabled());
        assertEquals(View.GONE, screen.btnSubmit.getVisibility());
    }
}
