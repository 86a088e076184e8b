/*
 * Covers SMS-code login against the test server's ApiServer, which records the codes it issues.
 * One test signs in starting from the news tab's avatar and follows the session into the Mine tab.
 * Another checks that the agreement, mobile and code checks stop the request before anything is
 * sent. A third checks how server-side rejections for the code request and for login are shown.
 * The test drives the tap, timer, network and event path on real screens.
 */
package com.ralvalor.worldzs.ui.activity;

import android.widget.TextView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.common.base.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import app.agreement.AgreementUrls;
import app.core.session.UserSession;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Clears the shared server and session state, so no user is signed in from an earlier
        // test.
        reset();
    }

    @Test
    public void headerAvatarOpensLoginWhichSignsInBySmsCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Mine tab is opened first, so its fragment and name view exist to watch the later
        // change.
        tap(main.findViewById(R.id.tv_mine));
        TextView name = main.mineFragment.tvUserName;
        assertEquals(main.getString(R.string.not_login), name.getText().toString());
        tap(main.newsFragment.avatarView);
        // Builds the login screen from the exact intent that the avatar tap started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(main, LoginActivity.class)).setup().get();

        String mobile = freshMobile();
        login.etMobile.etContent.setText(mobile);
        tap(login.etMobile.tvVerification);
        // The code button is disabled as soon as it is tapped, before the server answers.
        assertFalse(login.etMobile.tvVerification.isEnabled());
        // Waits for two things: that the server has issued a code for this number, and that the
        // button shows a countdown ending in " s".
        TestServer.waitFor(() -> ApiServer.smsCodeFor(mobile) != null
                && login.etMobile.tvVerification.getText().toString().endsWith(" s"));
        login.cetVerificationCode.setText(ApiServer.smsCodeFor(mobile));
        login.cbAgree.setChecked(true);
        tap(login.findViewById(R.id.btn_login));
        TestServer.waitFor(login::isFinishing);

        assertEquals(mobile, UserSession.getInstance().userInfo.getMobile());
        assertTrue(UserSession.getInstance().isLoggedIn());
        // After login the profile screen opens with "showJump" set; false as the default means a
        // missing extra fails the check.
        assertTrue(started(login, SettingsProfileActivity.class).getBooleanExtra("showJump", false));
        // UserInfoChangedEvent makes the Mine tab fetch and show the new user.
        TestServer.waitFor(() -> name.getText().toString().equals("用户" + mobile.substring(7)));
        // The countdown outlives the test's screen, which is never destroyed: its ticks would run into later tests.
        login.etMobile.countdown.dispose();
    }

    @Test
    public void agreementNumberAndCodeChecksStopTheRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both agreement links open the web screen with the URL that AgreementUrls gives.
        tap(login.findViewById(R.id.tv_user_rule));
        assertEquals(AgreementUrls.getAgreementUrl(), started(login, WebViewActivity.class).getStringExtra("url"));
        tap(login.findViewById(R.id.tv_privacy_rule));
        assertEquals(AgreementUrls.getPrivacyUrl(), started(login, WebViewActivity.class).getStringExtra("url"));

        // The checks run in a fixed order: agreement consent, then an empty mobile, then the
        // mobile format, then an empty code. Each tap shows only the first failing check.
        tap(login.findViewById(R.id.btn_login));
        assertEquals("还没同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        login.cbAgree.setChecked(true);
        tap(login.findViewById(R.id.btn_login));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        String mobile = freshMobile();
        // Dropping the first digit leaves 10 digits, which fails the screen's own format check.
        login.etMobile.etContent.setText(mobile.substring(1));
        tap(login.etMobile.tvVerification);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // A rejected number never starts the countdown, so the button stays enabled.
        assertTrue(login.etMobile.tvVerification.isEnabled());
        login.etMobile.etContent.setText(mobile);
        tap(login.findViewById(R.id.btn_login));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // No code was ever requested for the valid number, because the local checks stopped every
        // request.
        assertNull(ApiServer.smsCodeFor(mobile));
        assertFalse(login.isFinishing());
    }

    @Test
    public void serverErrorsAreShownAndTheCodeButtonComesBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Eleven digits pass the screen's check but not the server's.
        login.etMobile.etContent.setText("23800000000");
        tap(login.etMobile.tvVerification);
        // Once the server rejects the number, the button is enabled again.
        TestServer.waitFor(() -> login.etMobile.tvVerification.isEnabled());
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The countdown is disposed rather than left running.
        assertTrue(login.etMobile.countdown.isDisposed());

        login.etMobile.etContent.setText(freshMobile());
        // A code the server never issued for this number.
        login.cetVerificationCode.setText("000000");
        login.cbAgree.setChecked(true);
        tap(login.findViewById(R.id.btn_login));
        // The server's rejection message is shown as a toast. The screen stays open and no session
        // is created.
        TestServer.waitFor(() -> "验证码已失效，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
