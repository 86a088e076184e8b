/*
 * Binds the nested RecyclerView rcv_coc and the top divider view of a HomePageCOCViewHolder.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class HomePageCOCViewBinder$HomePageCOCViewHolder_ViewBinding implements Unbinder {
  public HomePageCOCViewBinder$HomePageCOCViewHolder_ViewBinding(
      HomePageCOCViewBinder.HomePageCOCViewHolder target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_coc, "field \'mRecyclerView\'", RecyclerView.class);
    // The divider is looked up as a plain View, so a view of any type with that id is accepted; a
    // missing id still throws.
    target.divingTop = Utils.findRequiredView(source, R.id.diving_top, "field \'divingTop\'");
  }

  @Override
  public void unbind() {
  }
}
