package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.worldzs.R;

public class SystemMsgNoticeViewBinder$SMNViewHolder_ViewBinding implements Unbinder {
  public SystemMsgNoticeViewBinder$SMNViewHolder_ViewBinding(SystemMsgNoticeViewBinder.SMNViewHolder target,
      View source) {
    target.tvTitle = c_2.b(source, R.id.tv_msg_title, "field \'tvTitle\'", TextView.class);
    target.tvTime = c_2.b(source, R.id.tv_time, "field \'tvTime\'", TextView.class);
    target.tvMsgContent = c_2.b(source, R.id.tv_msg_content, "field \'tvMsgContent\'", TextView.class);
    target.tvAnnex = c_2.b(source, R.id.tv_annex, "field \'tvAnnex\'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept; nothing to release.
  }
}
