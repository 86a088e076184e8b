package com.ralvalor.worldzs.ui.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.session.UserSession;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountLogoutActivityTest {

    @Test
    public void termsMustBeTickedAndConfirmedBeforeTheAccountIsDeleted() {
        reset();
        String mobile = freshMobile();
        login(mobile);
        AccountLogoutActivity logout = Robolectric.buildActivity(AccountLogoutActivity.class).setup().get();
        assertEquals("https://web.example/h5/cancellation", shadowOf(logout.mWebView).getLastLoadedUrl());
        tap(logout.findViewById(R.id.bt_logout));
        assertEquals("未同意注销条件", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        logout.cbAgree.setChecked(true);
        tap(logout.findViewById(R.id.bt_logout));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance().isLoggedIn());
        started(logout, MainActivity.class);
        assertEquals(1, login(mobile).getIsFirst());
    }
}
