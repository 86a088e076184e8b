package com.ralvalor.worldzs.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.ui.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.net.URLConnection;

import app.core.session.UserSession;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest {

    @Before
    public void setUp() {
        reset();
    }

    private static AccountSettingsActivity openFromMine(MainActivity main) {
        tap(main.findViewById(R.id.tv_mine));
        tap(main.mineFragment.getView().findViewById(R.id.giv_account_settings));
        return Robolectric.buildActivity(AccountSettingsActivity.class, started(main, AccountSettingsActivity.class)).setup().get();
    }

    @Test
    public void boundMobileIsShownMaskedAndItsRowOpensVerification() {
        String mobile = freshMobile();
        login(mobile);
        AccountSettingsActivity settings = openFromMine(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(settings.getString(R.string.switch_bind_mobile), settings.tvBound.getText().toString());
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), settings.tvBoundStatus.getText().toString());
        tap(settings.findViewById(R.id.ctl_mobile_bind));
        Intent verify = started(settings, VerifyMobileActivity.class);
        assertTrue(verify.getBooleanExtra("isMobileBound", false));
        assertEquals(settings.tvBoundStatus.getText().toString(), verify.getStringExtra("mobileNum"));

        UserInfo info = UserSession.getInstance().userInfo;
        info.mobile = null;
        UserSession.getInstance().setUserInfo(info);
        settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.no_bound), settings.tvBoundStatus.getText().toString());
        tap(settings.findViewById(R.id.ctl_mobile_bind));
        verify = started(settings, VerifyMobileActivity.class);
        assertFalse(verify.getBooleanExtra("isMobileBound", true));
        assertFalse(verify.hasExtra("mobileNum"));
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        String token = login().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountSettingsActivity settings = openFromMine(main);
        MineFragment mine = main.mineFragment;
        String notLoggedIn = mine.getString(R.string.not_login);
        TestServer.waitFor(() -> !mine.tvUserName.getText().toString().equals(notLoggedIn));

        tap(settings.findViewById(R.id.bt_loginOut));
        TestServer.waitFor(settings::isFinishing);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(notLoggedIn, mine.tvUserName.getText().toString());
        URLConnection http = new URL(TestServer.url() + "api/1.0/user/userInfo").openConnection();
        http.setRequestProperty("Cookie", "token=" + token);
        assertTrue(new String(http.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":10199"));
    }

    @Test
    public void deleteAccountAsksFirstThenDeletesIt() {
        String mobile = freshMobile();
        login(mobile);
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.ctl_delete_account));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(settings.isFinishing());
        assertTrue(UserSession.getInstance().isLoggedIn());

        tap(settings.findViewById(R.id.ctl_delete_account));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(confirm.isShowing());
        TestServer.waitFor(settings::isFinishing);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The server forgot the account: the same number signs up afresh.
        assertEquals(1, login(mobile).getIsFirst());
    }
}
