package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.worldzs.R;

/**
 * mRecyclerView is typed as RecyclerView, while divingTop is taken as a plain View to match its
 * field type. Unbind keeps both references.
 */
public class HomePageCOCViewBinder$HomePageCOCViewHolder_ViewBinding implements Unbinder {
  public HomePageCOCViewBinder$HomePageCOCViewHolder_ViewBinding(
      HomePageCOCViewBinder.HomePageCOCViewHolder target, View source) {
    target.mRecyclerView = c_2.b(source, R.id.rcv_coc, "field \'mRecyclerView\'", RecyclerView.class);
    target.divingTop = c_2.a(source, R.id.diving_top, "field \'divingTop\'");
  }

  @Override
  public void unbind() {
  }
}
