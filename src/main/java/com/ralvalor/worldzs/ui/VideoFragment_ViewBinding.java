/*
 * Fills the four view fields of a VideoFragment from its inflated layout, looking each one up by
 * id and casting it to the field's type. Every lookup is required, so a layout missing any of
 * these ids fails when the binding is constructed, and unbind clears nothing.
 */
package com.ralvalor.worldzs.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class VideoFragment_ViewBinding implements Unbinder {
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'llContainer'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
  }
}
