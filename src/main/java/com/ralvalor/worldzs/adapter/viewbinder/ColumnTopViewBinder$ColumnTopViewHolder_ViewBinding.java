/*
 * Fills the three view fields of a ColumnTopViewHolder from its inflated row: the cover image, the
 * column title and the countdown text.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class ColumnTopViewBinder$ColumnTopViewHolder_ViewBinding implements Unbinder {
  public ColumnTopViewBinder$ColumnTopViewHolder_ViewBinding(
      ColumnTopViewBinder.ColumnTopViewHolder target, View source) {
    // Each lookup throws if the layout lacks the id or if the view there has another type, and the
    // quoted field name goes into that error message.
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field \'civCover\'", CustomImageView.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field \'tvColumnTitle\'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field \'tvCountdown\'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
