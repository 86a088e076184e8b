package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

/**
 * Binds fields only. This screen has no click handlers here.
 */
public class ColumnModuleMoreActivity_ViewBinding implements Unbinder {

    public ColumnModuleMoreActivity_ViewBinding(ColumnModuleMoreActivity target, View source) {
        target.mRecyclerView = Utils.b(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.b(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.b(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
    }
}
