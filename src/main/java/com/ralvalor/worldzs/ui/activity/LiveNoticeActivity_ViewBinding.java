/*
 * Assigns LiveNoticeActivity's recycler_view to mRecyclerView through ButterKnife's required
 * lookup, which throws when the view is missing or has another type.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class LiveNoticeActivity_ViewBinding implements Unbinder {
  public LiveNoticeActivity_ViewBinding(LiveNoticeActivity target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Nothing is released here, so the target keeps its view reference after unbinding.
   */
  @Override
  public void unbind() {
  }
}
