/*
 * Looks up the tab layout, view pager and status view by id in the news layout and assigns them to
 * NewsFragment's public fields. It throws if any of them is missing or has another type.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class NewsFragment_ViewBinding implements Unbinder {
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    target.tlChannel = Utils.findRequiredViewAsType(source, R.id.channel_table_layout, "field 'tlChannel'", TabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    Utils.findRequiredViewAsType(source, R.id.iv_msg_notice, "field 'ivMsgNotice'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
