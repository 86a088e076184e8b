package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.CustomItemLayout;
import com.ralvalor.worldzs.R;

public class SystemPermissionSettingsActivity_ViewBinding implements Unbinder {
    public SystemPermissionSettingsActivity_ViewBinding(SystemPermissionSettingsActivity target, View source) {
        View cameraView = c_2.a(source, R.id.cil_camera, "field 'cilCamera' and method 'onItemClick'");
        target.cilCamera = c_2.a(cameraView, R.id.cil_camera, "field 'cilCamera'", CustomItemLayout.class);
        cameraView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });
        View storageView = c_2.a(source, R.id.cil_storage, "field 'cilStorage' and method 'onItemClick'");
        target.cilStorage = c_2.a(storageView, R.id.cil_storage, "field 'cilStorage'", CustomItemLayout.class);
        storageView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
