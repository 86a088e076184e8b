/*
 * Assigns MyCollectActivity's recycler view, refresh layout and status view by id from the source
 * view when ButterKnife.bind(this) runs in onCreate; a required view that is missing or of another
 * type makes the lookup fail.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class MyCollectActivity_ViewBinding implements Unbinder {
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  /**
   * Holds no references, so there is nothing to release.
   */
  @Override
  public void unbind() {
  }
}
