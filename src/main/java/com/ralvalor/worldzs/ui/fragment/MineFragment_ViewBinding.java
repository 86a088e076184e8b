/*
 * Connects MineFragment to its inflated layout. It looks up the avatar, user-name, auth-label and
 * font-size views by id, stores them in the fragment's fields, and attaches click handlers. The
 * avatar click opens SettingsProfileActivity only after the fragment's login check passes. Each of
 * the twelve grouped menu rows sends its click to the one onItemClick method, which gets the
 * clicked view and so can branch on its id. Every lookup is required, so the view tree must
 * contain each listed id.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.framework.widgets.GroupItemView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.activity.SettingsProfileActivity;

/**
 * 我的（主页）
 */
public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    View view;
    // findRequiredView throws if the id is not in source, and the description string names the
    // field and method in that error. The same view is then used for both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onAvatarClick'");
    target.civAvatar = Utils.castView(view, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a fast double tap runs this handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The profile screen opens only when checkLoggedIn returns true. Otherwise this handler does
        // nothing further.
        if (target.checkLoggedIn()) {
          target.openActivity(SettingsProfileActivity.class);
        }
      }
    });
    // These two views are only stored for the fragment to fill in; they get no listener.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    // The font-size row is the only menu row kept as a field as well as given a listener. The rows
    // below are looked up just to attach their click.
    view = Utils.findRequiredView(source, R.id.giv_font_size, "field 'givFontSize' and method 'onItemClick'");
    target.givFontSize = Utils.castView(view, R.id.giv_font_size, "field 'givFontSize'", GroupItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v through is what lets onItemClick tell the rows apart, since they all share
        // this handler.
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_about_us, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_feedback, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_news_push, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_my_coc, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_verified, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_my_collect, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_account_settings, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_my_meeting, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_my_project, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_my_ticket, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // This is the last row. A new menu row needs its own lookup of this form, or its clicks never
    // reach onItemClick.
    view = Utils.findRequiredView(source, R.id.giv_privacy_settings, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
