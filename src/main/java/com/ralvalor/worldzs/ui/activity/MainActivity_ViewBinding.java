/*
 * Binds tvNews and attaches a debounced click listener to each of the five bottom-bar views, all
 * forwarding to onBottomItemClick, which branches on the clicked view's id. The debouncing
 * listeners drop rapid repeat clicks, so a double tap does not run a tab switch twice.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class MainActivity_ViewBinding implements Unbinder {

	public MainActivity_ViewBinding(MainActivity target, View source) {
		// tv_news is looked up once and used both for the field and as a click source; castView
		// throws if the view is not a TextView.
		View newsView = Utils.findRequiredView(source, R.id.tv_news, "field 'tvNews' and method 'onBottomItemClick'");
		target.tvNews = Utils.castView(newsView, R.id.tv_news, "field 'tvNews'", TextView.class);
		newsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View chamberOfCommerceView = Utils.findRequiredView(source, R.id.tv_chamber_of_commerce, "method 'onBottomItemClick'");
		chamberOfCommerceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View mineView = Utils.findRequiredView(source, R.id.tv_mine, "method 'onBottomItemClick'");
		mineView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View merchantsView = Utils.findRequiredView(source, R.id.tv_merchants, "method 'onBottomItemClick'");
		merchantsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View generalMeetingView = Utils.findRequiredView(source, R.id.iv_general_meeting, "method 'onBottomItemClick'");
		generalMeetingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
	}

  /**
   * Empty, so listeners and the tvNews reference remain after unbinding.
   */
  @Override
  public void unbind() {
  }
}
