/*
 * Checks that PrivacySettingsActivity's recommend switch starts on, that turning it off is saved
 * under "recommend" in SharedPrefs, and that each row starts its own page.
 */
package com.ralvalor.worldzs.ui.activity;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.modules.framework.storage.SharedPrefs;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityTest {

    @Test
    public void recommendSwitchIsStoredAndRowsOpenTheirPages() {
        reset();
        PrivacySettingsActivity screen = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        assertTrue(screen.btRecommend.isChecked());
        screen.btRecommend.toggle(false);
        assertFalse(SharedPrefs.getInstance().preferences.getBoolean("recommend", true));
        // A newly built screen must show the stored value, so the switch is read from the
        // preference when the screen is created.
        assertFalse(Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get().btRecommend.isChecked());

        tap(screen.findViewById(R.id.cil_system_permission));
        started(screen, SystemPermissionSettingsActivity.class);
        tap(screen.findViewById(R.id.cil_xinxi_List));
        // Only the end of each url is checked, so the server part in front of it may vary.
        assertTrue(started(screen, WebViewActivity.class).getStringExtra("url").endsWith("/privacy/temple?name=xinxilist"));
        tap(screen.findViewById(R.id.cil_copyright_info));
        assertTrue(started(screen, WebViewActivity.class).getStringExtra("url").endsWith("?name=copyrightinfo"));
    }
}
