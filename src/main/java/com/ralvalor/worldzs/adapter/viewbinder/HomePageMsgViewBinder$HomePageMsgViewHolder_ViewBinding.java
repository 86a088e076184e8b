/*
 * Binds the text view of a HomePageMsgViewHolder, and throws if the row lacks a TextView with id
 * tv_msg_content; unbind clears nothing.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class HomePageMsgViewBinder$HomePageMsgViewHolder_ViewBinding implements Unbinder {
  public HomePageMsgViewBinder$HomePageMsgViewHolder_ViewBinding(HomePageMsgViewBinder.HomePageMsgViewHolder target,
      View source) {
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field \'tvMsgContent\'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
