/*
 * Assigns the splash screen's ad image, logo and skip text views onto a LauncherActivity by id,
 * failing with the quoted field name when one is missing or of the wrong type. No listeners are
 * set here, and unbind changes nothing.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class LauncherActivity_ViewBinding implements Unbinder {

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.civAd = Utils.findRequiredViewAsType(source, R.id.civ_ad, "field 'civAd'", CustomImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
