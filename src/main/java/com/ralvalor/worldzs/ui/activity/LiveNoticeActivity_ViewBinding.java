package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.worldzs.R;

public class LiveNoticeActivity_ViewBinding implements Unbinder {
  public LiveNoticeActivity_ViewBinding(LiveNoticeActivity target, View source) {
    // mRecyclerView comes from the view with id recycler_view inside source.
    target.mRecyclerView = c_2.b(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
