/*
 * Covers the account settings screen reached from the Mine tab: the masked bound mobile and its
 * verification row, logout, and account deletion through its terms page. openFromMine taps through
 * MainActivity and builds the screen from the intent it started, so the screen gets the same
 * extras a real tap gives. Each test logs in a user on the reset test server. Logout and deletion
 * are also checked on the server: the old token answers code 10199, and the same mobile signs up
 * as a first-time user.
 */
package com.ralvalor.worldzs.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.appcompat.app.AlertDialog;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.ui.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLConnection;

import app.core.session.UserSession;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest {

    @Before
    public void setUp() {
        reset();
    }

    private static AccountSettingsActivity openFromMine(MainActivity main) {
        tap(main.findViewById(R.id.tv_mine));
        tap(main.mineFragment.getView().findViewById(R.id.giv_account_settings));
        // Robolectric records started activities without creating them, so the captured intent is
        // built into a real activity here.
        return Robolectric.buildActivity(AccountSettingsActivity.class, started(main, AccountSettingsActivity.class)).setup().get();
    }

    @Test
    public void boundMobileIsShownMaskedAndItsRowOpensVerification() {
        String mobile = freshMobile();
        login(mobile);
        AccountSettingsActivity settings = openFromMine(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(settings.getString(R.string.switch_bind_mobile), settings.tvBound.getText().toString());
        // The mask keeps the first three and last four digits of an 11-digit number, with four
        // asterisks between.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), settings.tvBoundStatus.getText().toString());
        tap(settings.findViewById(R.id.ctl_mobile_bind));
        Intent verify = started(settings, VerifyMobileActivity.class);
        assertTrue(verify.getBooleanExtra("isMobileBound", false));
        // The verification screen receives the masked text shown in the row, not the raw number.
        assertEquals(settings.tvBoundStatus.getText().toString(), verify.getStringExtra("mobileNum"));

        UserInfo info = UserSession.getInstance().userInfo;
        // The mobile is cleared in the stored session, and a new screen built without extras reads
        // the session again.
        info.mobile = null;
        UserSession.getInstance().setUserInfo(info);
        settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.no_bound), settings.tvBoundStatus.getText().toString());
        tap(settings.findViewById(R.id.ctl_mobile_bind));
        verify = started(settings, VerifyMobileActivity.class);
        assertFalse(verify.getBooleanExtra("isMobileBound", true));
        // With no bound number the mobileNum extra is left out entirely, not sent as an empty
        // value.
        assertFalse(verify.hasExtra("mobileNum"));
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        // The token is kept so the server can be asked directly after logout.
        String token = login().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountSettingsActivity settings = openFromMine(main);
        MineFragment mine = main.mineFragment;
        String notLoggedIn = mine.getString(R.string.not_login);
        // Waiting for Mine to show the user's name makes the later not-logged-in check prove that
        // logout reset it.
        TestServer.waitFor(() -> !mine.tvUserName.getText().toString().equals(notLoggedIn));

        tap(settings.findViewById(R.id.bt_loginOut));
        // The logout request is asynchronous, and the screen finishes only after it completes.
        TestServer.waitFor(settings::isFinishing);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(notLoggedIn, mine.tvUserName.getText().toString());
        URLConnection http = new URL(TestServer.url() + "api/1.0/user/userInfo").openConnection();
        http.setRequestProperty("Cookie", "token=" + token);
        // A raw HTTP call sends the old token as a cookie. Code 10199 in the body shows the server
        // no longer accepts it.
        assertTrue(new String(http.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":10199"));
    }

    @Test
    public void deleteAccountGoesThroughItsTermsPageThenHome() {
        String mobile = freshMobile();
        login(mobile);
        AccountSettingsActivity settings = openFromMine(Robolectric.buildActivity(MainActivity.class).setup().get());
        tap(settings.findViewById(R.id.ctl_delete_account));
        AccountLogoutActivity logout = Robolectric.buildActivity(AccountLogoutActivity.class,
                started(settings, AccountLogoutActivity.class)).setup().get();
        assertEquals("https://web.example/h5/cancellation", shadowOf(logout.mWebView).getLastLoadedUrl());
        // The latest dialog is noted before the tap. It is still the same afterwards, which proves
        // no confirm dialog opened without agreement.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(logout.findViewById(R.id.bt_logout));
        assertEquals("未同意注销条件", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        logout.cbAgree.setChecked(true);
        tap(logout.findViewById(R.id.bt_logout));
        // Agreement checked: the tap now opens a confirm dialog, and its positive button sends the
        // deletion.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Home is the open home screen brought back, not a second one.
        Intent home = started(logout, MainActivity.class);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, home.resolveActivityInfo(logout.getPackageManager(), 0).launchMode);
        // The server forgot the account: the same number signs up afresh.
        assertEquals(1, login(mobile).getIsFirst());
    }
}
