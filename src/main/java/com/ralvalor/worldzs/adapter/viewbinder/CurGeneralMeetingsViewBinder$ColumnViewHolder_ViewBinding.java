/*
 * Binds the cover, title, countdown and sign-up views of a row to its ColumnViewHolder when that
 * holder is built.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class CurGeneralMeetingsViewBinder$ColumnViewHolder_ViewBinding implements Unbinder {
  public CurGeneralMeetingsViewBinder$ColumnViewHolder_ViewBinding(
      CurGeneralMeetingsViewBinder.ColumnViewHolder target, View source) {
    // A missing id or a view of the wrong type makes these lookups throw, naming the quoted field
    // in the message; unbind leaves all four fields set.
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field \'civCover\'", CustomImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field \'tvCountdown\'", TextView.class);
    target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field \'tvSignUp\'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
