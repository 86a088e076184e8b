/*
 * Binds the search activity's layout. Each of the eight views the activity uses, from the cancel
 * button and search box to the tab layout, pager and result area, is looked up in source by id,
 * cast to its declared type and stored in the matching field.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.worldzs.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * No click handlers are bound here. The activity attaches its own listeners in onCreate after
   * binding, and a missing id makes this constructor throw.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.cetSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'cetSearch'", ClearEditText.class);
    target.ivClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    target.rcvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rcv_search_history, "field 'rcvSearchHistory'", RecyclerView.class);
    target.ctlSearchHistory = Utils.findRequiredViewAsType(source, R.id.ctl_search_history, "field 'ctlSearchHistory'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.searchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'searchResultLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
