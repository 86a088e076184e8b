/*
 * Shows whether the camera and storage permissions are granted, and sends the user to this app's
 * system settings page to change them. onResume checks both again each time the screen becomes
 * visible, so the labels update after the user comes back from settings.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.widgets.CustomItemLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.BaseTopActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class SystemPermissionSettingsActivity extends BaseTopActivity {

    @BindView(R.id.cil_camera)
    public CustomItemLayout cilCamera;

    @BindView(R.id.cil_storage)
    public CustomItemLayout cilStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_permission_settings);

        ButterKnife.bind(this);

        // titleView comes from BaseTopActivity and is checked for null before the title text is
        // set.
        if (titleView != null) {
            titleView.setText("系统权限管理");
        }
    }

    @OnClick({R.id.cil_camera, R.id.cil_storage})
    public void onItemClick(View view) {
        // Both rows open the same application details page, built from this app's package name; no
        // permission is requested from this screen.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",
            getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each row shows an enabled label when the permission is granted and a go-to-settings
        // label otherwise.
        if (EasyPermissions.hasPermissions(this, new String[]{"android.permission.CAMERA"})) {
            cilCamera.setContent("已开启");
        } else {
            cilCamera.setContent("去设置");
        }
        // Storage counts as enabled only when both read and write are granted.
        if (EasyPermissions.hasPermissions(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            cilStorage.setContent("已开启");
        } else {
            cilStorage.setContent("去设置");
        }
    }
}
