package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.modules.framework.storage.SharedPrefs;

import static com.ralvalor.worldzs.ui.activity.LoginActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityTest {

    @Before
    public void setUp() {
        LoginActivityTest.reset();
    }

    @Test
    public void recommendSwitchIsStoredAndRowsOpenTheirPages() {
        PrivacySettingsActivity screen = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        assertTrue(screen.btRecommend.isChecked());
        screen.btRecommend.toggle(false);
        assertFalse(SharedPrefs.getInstance().preferences.getBoolean("recommend", true));
        assertFalse(Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get().btRecommend.isChecked());

        tap(screen.findViewById(R.id.cil_system_permission));
        assertEquals(SystemPermissionSettingsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tap(screen.findViewById(R.id.cil_xinxi_List));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/privacy/temple?name=xinxilist"));
        tap(screen.findViewById(R.id.cil_copyright_info));
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("url").endsWith("?name=copyrightinfo"));
    }
}
