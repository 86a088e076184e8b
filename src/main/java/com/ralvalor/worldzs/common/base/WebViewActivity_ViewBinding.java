/*
 * Looks up the views WebViewActivity binds, assigns them to its fields and attaches click
 * listeners. These listeners ignore rapid repeated taps. Every findRequired lookup throws if the
 * layout lacks a view with that id, so activity_web_view must contain all five ids.
 */
package com.ralvalor.worldzs.common.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {

    View view;
    // The close label both fills mTvTitleClose and, on tap, finishes the activity outright without
    // stepping back through web history.
    view = Utils.findRequiredView(source, R.id.tv_title_close, "field 'mTvTitleClose' and method 'onClickClose'");
    target.mTvTitleClose = Utils.castView(view, R.id.tv_title_close, "field 'mTvTitleClose'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTitleText'", TextView.class);
    // A tap on the back icon goes to onBackClick, which steps back through web history before it
    // closes the screen.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_top_share, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      }
    });
  }

  @Override
  public void unbind() {
  }
}
