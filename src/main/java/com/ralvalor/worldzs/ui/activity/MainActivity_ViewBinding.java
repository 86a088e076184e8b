package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.worldzs.R;

/**
 * All five bottom items call onBottomItemClick, which tells them apart by view id.
 */
public class MainActivity_ViewBinding implements Unbinder {

	public MainActivity_ViewBinding(MainActivity target, View source) {
		// tv_news is both stored in tvNews and given the click listener, so performClick in
		// onCreate runs the same handler as a tap.
		View viewId_tv_news = c_2.a(source, R.id.tv_news, "field 'tvNews' and method 'onBottomItemClick'");
		target.tvNews = c_2.a(viewId_tv_news, R.id.tv_news, "field 'tvNews'", TextView.class);
		viewId_tv_news.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View viewId_tv_chamber_of_commerce = c_2.a(source, R.id.tv_chamber_of_commerce, "method 'onBottomItemClick'");
		viewId_tv_chamber_of_commerce.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View tv_mine = c_2.a(source, R.id.tv_mine, "method 'onBottomItemClick'");
		tv_mine.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View tv_merchants = c_2.a(source, R.id.tv_merchants, "method 'onBottomItemClick'");
		tv_merchants.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
		View iv_general_meeting = c_2.a(source, R.id.iv_general_meeting, "method 'onBottomItemClick'");
		iv_general_meeting.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onBottomItemClick(clickedView);
      }
    });
	}

  @Override
  public void unbind() {
  }
}
