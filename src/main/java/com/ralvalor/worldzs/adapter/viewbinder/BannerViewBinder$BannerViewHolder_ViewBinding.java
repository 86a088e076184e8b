/*
 * Sets the holder's lvpBanner field to the looping view pager found under id lvp_banner in the row
 * view, throwing if that view is missing or of another type.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.LoopViewPager.LoopViewPager;
import com.ralvalor.worldzs.R;

public class BannerViewBinder$BannerViewHolder_ViewBinding implements Unbinder {
    public BannerViewBinder$BannerViewHolder_ViewBinding(BannerViewBinder.BannerViewHolder target, View source) {
        target.lvpBanner = Utils.findRequiredViewAsType(source, R.id.lvp_banner, "field 'lvpBanner'", LoopViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
