/*
 * Binds the cover image and title of a row to its ColumnViewHolder, looking each view up by id.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class GeneralMeetingsViewBinder$ColumnViewHolder_ViewBinding implements Unbinder {
  public GeneralMeetingsViewBinder$ColumnViewHolder_ViewBinding(
      GeneralMeetingsViewBinder.ColumnViewHolder target,
      View source) {
    // Each lookup throws when the id is absent or the view has another type; the quoted name only
    // labels that error.
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field \'civCover\'", CustomImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
