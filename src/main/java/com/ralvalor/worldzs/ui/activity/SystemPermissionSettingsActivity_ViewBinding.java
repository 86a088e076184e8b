/*
 * Binds the two permission rows of SystemPermissionSettingsActivity to their fields and routes
 * their clicks through debouncing listeners to onItemClick. A missing or wrongly typed view makes
 * the lookup fail with the quoted field description.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomItemLayout;
import com.ralvalor.worldzs.R;

public class SystemPermissionSettingsActivity_ViewBinding implements Unbinder {
    public SystemPermissionSettingsActivity_ViewBinding(SystemPermissionSettingsActivity target, View source) {
        // Both rows share one handler, and that handler does the same thing whichever row was
        // tapped.
        View cameraView = Utils.findRequiredView(source, R.id.cil_camera, "field 'cilCamera' and method 'onItemClick'");
        target.cilCamera = Utils.castView(cameraView, R.id.cil_camera, "field 'cilCamera'", CustomItemLayout.class);
        cameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        View storageView = Utils.findRequiredView(source, R.id.cil_storage, "field 'cilStorage' and method 'onItemClick'");
        target.cilStorage = Utils.castView(storageView, R.id.cil_storage, "field 'cilStorage'", CustomItemLayout.class);
        storageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
