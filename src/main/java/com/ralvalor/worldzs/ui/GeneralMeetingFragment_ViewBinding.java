package com.ralvalor.worldzs.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c.b.c_2;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.worldzs.R;

public class GeneralMeetingFragment_ViewBinding implements Unbinder {

    public GeneralMeetingFragment_ViewBinding(GeneralMeetingFragment target, View source) {
        target.container = c_2.b(source, R.id.container, "field 'container'",
                LinearLayout.class);
        target.tlChannel = c_2.b(source, R.id.channel_table_layout, "field 'tlChannel'",
                TabLayout.class);
        target.vpContainer = c_2.b(source, R.id.vp_container, "field 'vpContainer'",
                ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
