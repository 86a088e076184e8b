package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

/**
 * Binds fields only. The skip and ad clicks are set in onCreate.
 */
public class LauncherActivity_ViewBinding implements Unbinder {

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.civAd = Utils.b(source, R.id.civ_ad, "field 'civAd'", CustomImageView.class);
        target.ivLogo = Utils.b(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvJump = Utils.b(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    }
}
