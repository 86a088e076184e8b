/*
 * Fills the single cover image field of a ColumnViewHolder from its row, and throws if the layout
 * has no civ_cover view of type CustomImageView.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class ColumnViewBinder$ColumnViewHolder_ViewBinding implements Unbinder {
  public ColumnViewBinder$ColumnViewHolder_ViewBinding(ColumnViewBinder.ColumnViewHolder target,
      View source) {
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field \'civCover\'", CustomImageView.class);
  }

  @Override
  public void unbind() {
  }
}
