/*
 * Wires a ShareDialog to its layout: the recycler_view view is stored in the dialog's recyclerView
 * field, and tapping tv_cancel dismisses the dialog through a debouncing listener. Both lookups
 * are required, so a layout lacking either id fails when the binding is constructed, and unbind
 * does nothing.
 */
package com.ralvalor.worldzs.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class ShareDialog_ViewBinding implements Unbinder {
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
