/*
 * Binds the five views that WorldZSGeneralMeetingFragment annotates with @BindView: the
 * constructor looks up each one in source by id and assigns it to the matching field of target,
 * cast to that field's type. findRequiredViewAsType throws if an id is absent or the view has
 * another type, so the layout must contain all five. unbind leaves the fields set.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class WorldZSGeneralMeetingFragment_ViewBinding implements Unbinder {
  public WorldZSGeneralMeetingFragment_ViewBinding(WorldZSGeneralMeetingFragment target,
      View source) {
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCurRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_cur, "field 'mCurRecyclerView'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.ctlDividing = Utils.findRequiredViewAsType(source, R.id.ctl_dividing, "field 'ctlDividing'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
  }
}
