/*
 * Opens the About screen on a reset test server and checks its version label. It taps both rules
 * rows and expects each to start WebViewActivity with the URL from AgreementUrls. The user-rules
 * row also passes its own string resource as the title.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.agreement.AgreementUrls;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheVersionAndOpensTheRulePages() {
        reset();
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("当前版本：1.0", screen.tvVersionCode.getText().toString());
        tap(screen.findViewById(R.id.item_user_rule));
        Intent page = started(screen, WebViewActivity.class);
        assertEquals(AgreementUrls.getAgreementUrl(), page.getStringExtra("url"));
        assertEquals(screen.getString(R.string.user_rule), page.getStringExtra("title"));
        tap(screen.findViewById(R.id.item_privacy_rule));
        assertEquals(AgreementUrls.getPrivacyUrl(), started(screen, WebViewActivity.class).getStringExtra("url"));
    }
}
