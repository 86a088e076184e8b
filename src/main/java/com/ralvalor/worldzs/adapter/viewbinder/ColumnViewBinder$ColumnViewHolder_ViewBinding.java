package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

/**
 * Sets civCover from R.id.civ_cover. Unbind is empty, so the reference is kept.
 */
public class ColumnViewBinder$ColumnViewHolder_ViewBinding implements Unbinder {
  public ColumnViewBinder$ColumnViewHolder_ViewBinding(ColumnViewBinder.ColumnViewHolder target,
      View source) {
    target.civCover = c_2.b(source, R.id.civ_cover, "field \'civCover\'", CustomImageView.class);
  }

  @Override
  public void unbind() {
  }
}
