/*
 * Finds the container, the tab layout and the view pager in the inflated view and assigns each to
 * the fragment's matching field, checking each view's type. A missing id or a wrong view type
 * fails at this point, with the field name in the message.
 */
package com.ralvalor.worldzs.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.worldzs.R;

public class GeneralMeetingFragment_ViewBinding implements Unbinder {

    public GeneralMeetingFragment_ViewBinding(GeneralMeetingFragment target, View source) {
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'",
                LinearLayout.class);
        target.tlChannel = Utils.findRequiredViewAsType(source, R.id.channel_table_layout, "field 'tlChannel'",
                TabLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'",
                ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
