/*
 * Tests the two-step mobile rebinding flow. The screen opened from account settings verifies the
 * bound number by SMS code. It then starts a second VerifyMobileActivity carrying a token, where a
 * new number is entered, verified and bound. requestCode is the shared helper that reads a real
 * code from ApiServer's SMS log, so every step goes through the test server. The second test opens
 * the screen with no token and walks through the input checks and the server's refusals in the
 * order the screen applies them.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import app.core.session.UserSession;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VerifyMobileActivityTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Taps the get-code button and waits for the SMS the server printed for the number. */
    private static String requestCode(VerifyMobileActivity screen, String mobile) {
        // The code seen before the tap is kept, so that waiting for a changed code skips a code
        // left over from an earlier request for the same number.
        String before = ApiServer.smsCodeFor(mobile);
        tap(screen.celVerificationCode.captchaButton);
        // The button is disabled as soon as it is tapped, while the countdown runs.
        assertFalse(screen.celVerificationCode.captchaButton.isEnabled());
        TestServer.waitFor(() -> ApiServer.smsCodeFor(mobile) != null && !ApiServer.smsCodeFor(mobile).equals(before));
        // The countdown is not tied to the screen: stopped so its ticks don't run into later tests.
        screen.celVerificationCode.disposable.dispose();
        return ApiServer.smsCodeFor(mobile);
    }

    @Test
    public void boundNumberIsVerifiedThenTheNewNumberIsBound() {
        // Two unused numbers: old becomes bound through login, and fresh stays free until step two
        // binds it.
        String old = freshMobile();
        String fresh = freshMobile();
        login(old);
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.ctl_mobile_bind));
        // Opened from settings, the screen hides the number input and shows the bound number, with
        // the same text the settings row shows.
        VerifyMobileActivity bound = Robolectric.buildActivity(VerifyMobileActivity.class, started(settings, VerifyMobileActivity.class)).setup().get();
        assertEquals(View.GONE, bound.celMobileNum.getVisibility());
        assertEquals(settings.tvBoundStatus.getText().toString(), bound.tvMobileNum.getText().toString());

        bound.celVerificationCode.contentEdit.setText(requestCode(bound, old));
        tap(bound.btNext);
        TestServer.waitFor(bound::isFinishing);
        // Step one finishes itself and starts the next VerifyMobileActivity with a non-empty token
        // extra.
        Intent next = started(bound, VerifyMobileActivity.class);
        assertFalse(next.getStringExtra("token").isEmpty());

        // Built from that Intent, step two shows the number input that step one hid.
        VerifyMobileActivity step2 = Robolectric.buildActivity(VerifyMobileActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, step2.celMobileNum.getVisibility());
        step2.celMobileNum.contentEdit.setText(fresh);
        step2.celVerificationCode.contentEdit.setText(requestCode(step2, fresh));
        tap(step2.btNext);
        TestServer.waitFor(step2::isFinishing);
        // The new number must reach both the local session and the profile the server returns.
        assertEquals(fresh, UserSession.getInstance().userInfo.getMobile());
        assertEquals(fresh, JsonUtils.fromJsonObject(ServiceFactory.getCommonService().fetchUserInfo().blockingFirst(), UserInfo.class).getMobile());
    }

    @Test
    public void newNumberChecksAndServerRefusals() {
        String taken = freshMobile();
        // Logging in with taken first binds it to another account; the later login(mine) switches
        // the session to mine.
        login(taken);
        String mine = freshMobile();
        login(mine);
        VerifyMobileActivity screen = Robolectric.buildActivity(VerifyMobileActivity.class).setup().get();
        tap(screen.btNext);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Dropping the first digit gives a malformed number. The code button refuses it with a
        // toast and stays enabled, so no countdown starts.
        screen.celMobileNum.contentEdit.setText(mine.substring(1));
        tap(screen.celVerificationCode.captchaButton);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.celVerificationCode.captchaButton.isEnabled());
        screen.celMobileNum.contentEdit.setText(mine);
        // The number already bound to this user is refused on next, before the empty code is even
        // checked.
        tap(screen.btNext);
        assertEquals("该手机号您已经绑定!", ShadowToast.getTextOfLatestToast());

        // A number bound to another account: the server refuses the code and the button comes back.
        screen.celMobileNum.contentEdit.setText(taken);
        tap(screen.btNext);
        // For another account's number the empty code is reported first, with no server call.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        tap(screen.celVerificationCode.captchaButton);
        // Waiting for the button to come back means the server's answer has been handled before
        // the toast is read.
        TestServer.waitFor(() -> screen.celVerificationCode.captchaButton.isEnabled());
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());

        // Binding without the token of a verified old number is refused and the screen stays.
        String fresh = freshMobile();
        screen.celMobileNum.contentEdit.setText(fresh);
        // The code is genuine, so the refusal that follows comes from the missing token alone.
        screen.celVerificationCode.contentEdit.setText(requestCode(screen, fresh));
        tap(screen.btNext);
        TestServer.waitFor(() -> "请先验证原手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The session still holds mine after the refusal.
        assertEquals(mine, UserSession.getInstance().userInfo.getMobile());
    }
}
