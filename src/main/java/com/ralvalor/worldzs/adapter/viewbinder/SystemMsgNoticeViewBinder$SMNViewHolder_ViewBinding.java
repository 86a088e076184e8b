/*
 * Assigns the system notice holder's four text fields from its inflated layout. ButterKnife.bind
 * in the SMNViewHolder constructor reaches this class by its name, and each lookup throws, naming
 * the field, if its view is missing or not a TextView.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class SystemMsgNoticeViewBinder$SMNViewHolder_ViewBinding implements Unbinder {
  public SystemMsgNoticeViewBinder$SMNViewHolder_ViewBinding(SystemMsgNoticeViewBinder.SMNViewHolder target,
      View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field \'tvTitle\'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field \'tvTime\'", TextView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field \'tvMsgContent\'", TextView.class);
    target.tvAnnex = Utils.findRequiredViewAsType(source, R.id.tv_annex, "field \'tvAnnex\'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept; nothing to release.
  }
}
