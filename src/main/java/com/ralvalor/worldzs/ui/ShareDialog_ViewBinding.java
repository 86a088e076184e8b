package com.ralvalor.worldzs.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.worldzs.R;

/**
 * Wires ShareDialog's recycler view from source; tapping tv_cancel calls target.dismiss() directly
 * instead of a ShareDialog method.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  public ShareDialog_ViewBinding(final com.ralvalor.worldzs.ui.ShareDialog target, View source) {
    target.recyclerView = c_2.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = c_2.a(source, R.id.tv_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
