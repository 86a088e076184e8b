/*
 * Connects SettingsProfileActivity to its inflated layout. Each annotated field is looked up in
 * source, cast to its declared widget type and assigned. Every clickable row gets a debouncing
 * listener that passes the clicked view to onItemClick, which switches on the view id.
 * Utils.findRequiredView fails with the given description if an id is missing, so the layout must
 * contain all seven ids.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvalor.framework.widgets.CustomItemLayout;
import com.ralvalor.worldzs.R;

public class SettingsProfileActivity_ViewBinding implements Unbinder {
    public SettingsProfileActivity_ViewBinding(SettingsProfileActivity target, View source) {
        target.sdvUserAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_user_avatar, "field 'sdvUserAvatar'", SimpleDraweeView.class);
        View nicknameView = Utils.findRequiredView(source, R.id.item_nickname, "field 'itemNickname' and method 'onItemClick'");
        // castView fails with the field description if the view found is not a CustomItemLayout.
        target.itemNickname = Utils.castView(nicknameView, R.id.item_nickname, "field 'itemNickname'", CustomItemLayout.class);
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap opens one dialog or picker rather than two.
        nicknameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        View genderView = Utils.findRequiredView(source, R.id.item_gender, "field 'itemGender' and method 'onItemClick'");
        target.itemGender = Utils.castView(genderView, R.id.item_gender, "field 'itemGender'", CustomItemLayout.class);
        genderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        View locationView = Utils.findRequiredView(source, R.id.item_location, "field 'itemLocation' and method 'onItemClick'");
        target.itemLocation = Utils.castView(locationView, R.id.item_location, "field 'itemLocation'", CustomItemLayout.class);
        locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        View organizationView = Utils.findRequiredView(source, R.id.item_organization, "field 'itemOrganization' and method 'onItemClick'");
        target.itemOrganization = Utils.castView(organizationView, R.id.item_organization, "field 'itemOrganization'", CustomItemLayout.class);
        organizationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        View enterpriseView = Utils.findRequiredView(source, R.id.item_enterprise, "field 'itemEnterprise' and method 'onItemClick'");
        target.itemEnterprise = Utils.castView(enterpriseView, R.id.item_enterprise, "field 'itemEnterprise'", CustomItemLayout.class);
        enterpriseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        View positionView = Utils.findRequiredView(source, R.id.item_position, "field 'itemPosition' and method 'onItemClick'");
        target.itemPosition = Utils.castView(positionView, R.id.item_position, "field 'itemPosition'", CustomItemLayout.class);
        positionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // The avatar container is only a click target. No field holds it, and its click reaches
        // the ctl_edit_avatar case in onItemClick.
        View editAvatarView = Utils.findRequiredView(source, R.id.ctl_edit_avatar, "method 'onItemClick'");
        editAvatarView.setOnClickListener(new DebouncingOnClickListener() {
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
