package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvalor.framework.widgets.CustomItemLayout;
import com.ralvalor.worldzs.R;

public class SettingsProfileActivity_ViewBinding implements Unbinder {
    public SettingsProfileActivity_ViewBinding(SettingsProfileActivity target, View source) {
        target.sdvUserAvatar = c_2.b(source, R.id.sdv_user_avatar, "field 'sdvUserAvatar'", SimpleDraweeView.class);
        View nicknameView = c_2.a(source, R.id.item_nickname, "field 'itemNickname' and method 'onItemClick'");
        target.itemNickname = c_2.a(nicknameView, R.id.item_nickname, "field 'itemNickname'", CustomItemLayout.class);
        nicknameView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });
        View genderView = c_2.a(source, R.id.item_gender, "field 'itemGender' and method 'onItemClick'");
        target.itemGender = c_2.a(genderView, R.id.item_gender, "field 'itemGender'", CustomItemLayout.class);
        genderView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });
        View locationView = c_2.a(source, R.id.item_location, "field 'itemLocation' and method 'onItemClick'");
        target.itemLocation = c_2.a(locationView, R.id.item_location, "field 'itemLocation'", CustomItemLayout.class);
        locationView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });
        View organizationView = c_2.a(source, R.id.item_organization, "field 'itemOrganization' and method 'onItemClick'");
        target.itemOrganization = c_2.a(organizationView, R.id.item_organization, "field 'itemOrganization'", CustomItemLayout.class);
        organizationView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });
        View enterpriseView = c_2.a(source, R.id.item_enterprise, "field 'itemEnterprise' and method 'onItemClick'");
        target.itemEnterprise = c_2.a(enterpriseView, R.id.item_enterprise, "field 'itemEnterprise'", CustomItemLayout.class);
        enterpriseView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });
        View positionView = c_2.a(source, R.id.item_position, "field 'itemPosition' and method 'onItemClick'");
        target.itemPosition = c_2.a(positionView, R.id.item_position, "field 'itemPosition'", CustomItemLayout.class);
        positionView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });
        View editAvatarView = c_2.a(source, R.id.ctl_edit_avatar, "method 'onItemClick'");
        editAvatarView.setOnClickListener(new b_2() {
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
