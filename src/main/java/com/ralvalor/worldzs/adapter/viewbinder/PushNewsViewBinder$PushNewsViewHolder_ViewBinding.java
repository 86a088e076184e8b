/*
 * Assigns the push news holder's time label and inner list from its inflated layout;
 * ButterKnife.bind in the PushNewsViewHolder constructor reaches this class by its name, and each
 * lookup throws, naming the field, if its view is missing or of another type.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class PushNewsViewBinder$PushNewsViewHolder_ViewBinding implements Unbinder {
  public PushNewsViewBinder$PushNewsViewHolder_ViewBinding(PushNewsViewBinder.PushNewsViewHolder target,
      View source) {
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field \'tvTime\'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'mRecyclerView\'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept; nothing to release.
  }
}
