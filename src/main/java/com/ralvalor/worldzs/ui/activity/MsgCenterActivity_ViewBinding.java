/*
 * Assigns the six views that MsgCenterActivity reads, matching each by id and expected type
 * through ButterKnife's required lookups, which throw when a view is missing or has another type.
 * No click listeners are attached.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class MsgCenterActivity_ViewBinding implements Unbinder {

	public MsgCenterActivity_ViewBinding(MsgCenterActivity target, View source) {
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		// wbContent has to be set here before onCreate wraps it in ArticleWebHelper, which works
		// because ButterKnife.bind runs this constructor before that step.
		target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
		target.tvAnnex = Utils.findRequiredViewAsType(source, R.id.tv_annex, "field 'tvAnnex'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
	}

  /**
   * Empty, so the activity keeps all six view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
