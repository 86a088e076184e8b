package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

/**
 * Fills target's three view fields from `source` by id, giving each field's name and expected view
 * class.
 */
public class MyCollectActivity_ViewBinding implements Unbinder {
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    target.recyclerView = c_2.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = c_2.b(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = c_2.b(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
  }
}
