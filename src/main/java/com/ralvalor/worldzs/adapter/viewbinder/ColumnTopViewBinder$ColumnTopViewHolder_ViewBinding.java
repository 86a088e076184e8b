package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class ColumnTopViewBinder$ColumnTopViewHolder_ViewBinding implements Unbinder {
  public ColumnTopViewBinder$ColumnTopViewHolder_ViewBinding(
      ColumnTopViewBinder.ColumnTopViewHolder target, View source) {
    target.civAvatar = c_2.b(source, R.id.civ_cover, "field \'civAvatar\'", CustomImageView.class);
    target.tvColumnTitle = c_2.b(source, R.id.tv_column_title, "field \'tvColumnTitle\'", TextView.class);
    target.tvCountdown = c_2.b(source, R.id.tv_count_down, "field \'tvCountdown\'", TextView.class);
  }

  /**
   * The body is empty, so the fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
