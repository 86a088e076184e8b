/*
 * Assigns COCFragment's recycler view, refresh layout and status view from the inflated layout. It
 * also looks up the container LinearLayout without storing it.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class COCFragment_ViewBinding implements Unbinder {

    public COCFragment_ViewBinding(COCFragment target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
        // The result is discarded, but findRequiredViewAsType still throws if the layout lacks
        // this id or it has another type.
        Utils.findRequiredViewAsType(source, R.id.container, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
