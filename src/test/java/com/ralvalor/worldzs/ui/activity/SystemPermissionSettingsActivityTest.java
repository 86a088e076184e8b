/*
 * Runs the permission settings screen under Robolectric to check two things: each row's label
 * follows the app's current permission grants, and tapping a row sends the user to the app's
 * system details page. The screen is built through the whole lifecycle, so both rows start with
 * the go-to-settings label. Permissions are then granted through the shadow application, and the
 * activity is paused and resumed, which is the only trigger the test gives the rows to read the
 * grants again.
 */
package com.ralvalor.worldzs.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemPermissionSettingsActivityTest {

    @Test
    public void rowsShowThePermissionStatesAndOpenTheSystemSettings() {
        reset();
        ActivityController<SystemPermissionSettingsActivity> controller = Robolectric.buildActivity(SystemPermissionSettingsActivity.class).setup();
        SystemPermissionSettingsActivity screen = controller.get();
        assertEquals("去设置", screen.cilCamera.contentView.getText().toString());
        assertEquals("去设置", screen.cilStorage.contentView.getText().toString());

        tap(screen.cilCamera);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        // The settings Intent must target this app's own details page, named by a package: URI
        // built from the screen's package name.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());

        // Back from the system settings with the camera allowed, then storage too.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Without the pause and resume the screen is never asked to look again, so the label would
        // keep its old text.
        controller.pause().resume();
        assertEquals("已开启", screen.cilCamera.contentView.getText().toString());
        assertEquals("去设置", screen.cilStorage.contentView.getText().toString());
        // Storage shows as on only after both the read and the write permissions are granted; the
        // camera grant alone left its label unchanged.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().resume();
        assertEquals("已开启", screen.cilStorage.contentView.getText().toString());
    }
}
