/*
 * Looks up the module list screen's RecyclerView, refresh layout and status view by id and stores
 * them on a ColumnModuleMoreActivity. A missing or wrongly typed view fails with the quoted field
 * name. No click handlers are bound, and unbind leaves the fields set.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class ColumnModuleMoreActivity_ViewBinding implements Unbinder {

    public ColumnModuleMoreActivity_ViewBinding(ColumnModuleMoreActivity target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
    }
}
