/*
 * Sets the holder's more label, title label and nested RecyclerView from ids tv_more, tv_title and
 * recycler_view in the row view. Each lookup throws if the id is missing or the view has another
 * type, so the layout must provide all three.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class ColumnModuleViewBinder$ColumnModuleViewHolder_ViewBinding implements Unbinder {
    public ColumnModuleViewBinder$ColumnModuleViewHolder_ViewBinding(ColumnModuleViewBinder.ColumnModuleViewHolder target, View source) {
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
