package com.ralvalor.worldzs.ui.activity;

import a.s.y;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.AnnexViewBinder;
import com.ralvalor.worldzs.bean.AnnexBean;
import com.ralvalor.worldzs.bean.MsgNoticeBean;
import com.ralvalor.worldzs.common.base.BaseTopActivity;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.callbacks.MsgCenterCallback;
import app.network.api.ServiceFactory;
import app.ui.spans.ArticleWebHelper;

import g.a.a.f_2;

import java.util.Locale;

/**
 * Shows one system message by id: title, time, web content and an attachment list.
 */
public class MsgCenterActivity extends BaseTopActivity {

  @BindView
  public TextView tvTitle;
  @BindView
  public TextView tvTime;
  @BindView
  public WebView wbContent;
  @BindView
  public TextView tvAnnex;
  @BindView
  public RecyclerView recyclerView;
  @BindView
  public StatusView statusView;

  public MsgNoticeBean msgNotice;
  public ArticleWebHelper contentHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_msg_center);
    ButterKnife.bind(this);

    // -1 marks a missing id, and the page closes without sending a request.
    if (getIntent().getIntExtra("id", -1) == -1) {
      finish();
      return;
    }

    int id = getIntent().getIntExtra("id", -1);
    contentHelper = new ArticleWebHelper(wbContent, this);
    contentHelper.configureWebView();

    statusView.showLoading();

    // 请求数据
    ServiceFactory.getCommonService().fetchSystemMsgDetail(id)
        .b(e.b.o.a_2.c)
        .a(e.b.j.a.a_2.a())
        .a(bindToLifecycle())
        .a(new MsgCenterCallback(this));

    // Title, time and attachments are filled only after the web content finishes loading. This
    // relies on msgNotice being set by then.
    contentHelper.pageLoadListener = () -> {
      statusView.hideLoading();
      statusView.setVisibility(View.GONE);

      tvTitle.setText(msgNotice.getTitle());
      tvTime.setText(y.b(msgNotice.getTime()));
      if (msgNotice.getAttachmentList() != null && msgNotice.getAttachmentList().size() > 0) {
        // For example, three attachments give "附件（3）". A null or empty list hides this label
        // instead.
        tvAnnex.setText(String.format(Locale.getDefault(), "附件（%d）", msgNotice.getAttachmentList().size()));

        f_2 adapter = new f_2();
        adapter.a(AnnexBean.class, new AnnexViewBinder());
        adapter.a(msgNotice.getAttachmentList());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.notifyDataSetChanged();
      } else {
        tvAnnex.setVisibility(View.GONE);
      }
    };
  }
}
