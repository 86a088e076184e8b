package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

/**
 * All five bottom items call onBottomItemClick, which tells them apart by view id.
 */
public class MainActivity_ViewBinding implements Unbinder {

	public MainActivity_ViewBinding(MainActivity target, View source) {
		// tv_news is both stored in tvNews and given the click listener, so performClick in
		// onCreate runs the same handler as a tap.
		View viewId_tv_news = Utils.findRequiredView(source, R.id.tv_news, "field 'tvNews' and method 'onBottomItemClick'");
		target.tvNews = Utils.castView(viewId_tv_news, R.id.tv_news, "field 'tvNews'", TextView.class);
		viewId_tv_news.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View viewId_tv_chamber_of_commerce = Utils.findRequiredView(source, R.id.tv_chamber_of_commerce, "method 'onBottomItemClick'");
		viewId_tv_chamber_of_commerce.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View tv_mine = Utils.findRequiredView(source, R.id.tv_mine, "method 'onBottomItemClick'");
		tv_mine.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View tv_merchants = Utils.findRequiredView(source, R.id.tv_merchants, "method 'onBottomItemClick'");
		tv_merchants.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View iv_general_meeting = Utils.findRequiredView(source, R.id.iv_general_meeting, "method 'onBottomItemClick'");
		iv_general_meeting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
	}

  @Override
  public void unbind() {
  }
}
