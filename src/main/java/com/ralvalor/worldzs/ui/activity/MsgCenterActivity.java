/*
 * Shows one system message: its title, time, HTML body in a WebView, and a list of attachments.
 * onCreate needs an int "id" extra. It configures the WebView through ArticleWebHelper, shows a
 * loading state, and requests the message detail, whose result goes to MsgCenterCallback. The
 * header and attachment list are filled in only by the page-load listener. That listener reads
 * msgNotice, so msgNotice must be non-null by the time it runs.
 */
package com.ralvalor.worldzs.ui.activity;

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
import app.core.framework.base.util.DateUtils;
import app.network.api.ServiceFactory;
import app.ui.spans.ArticleWebHelper;

import me.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class MsgCenterActivity extends BaseTopActivity {

  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.tv_time)
  public TextView tvTime;
  @BindView(R.id.wb_content)
  public WebView wbContent;
  @BindView(R.id.tv_annex)
  public TextView tvAnnex;
  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;
  @BindView(R.id.status_view)
  public StatusView statusView;

  /**
   * The message being shown. It is not assigned in this class and is read by the page-load
   * listener.
   */
  public MsgNoticeBean msgNotice;
  public ArticleWebHelper contentHelper;

  /**
   * Static helper that takes the activity explicitly and forwards the message to its own
   * showToast.
   */
  public static void showToast(MsgCenterActivity activity, String message) {
    activity.showToast(message);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_msg_center);
    ButterKnife.bind(this);

    // -1 serves as the "no id" value, so a missing extra finishes the activity before any request
    // is made. A real id of -1 is treated the same way.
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
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new MsgCenterCallback(this));

    // When the body finishes loading, this hides the status view and fills the header from
    // msgNotice, formatting the time through DateUtils.
    contentHelper.pageLoadListener = () -> {
      statusView.hideLoading();
      statusView.setVisibility(View.GONE);

      tvTitle.setText(msgNotice.getTitle());
      tvTime.setText(DateUtils.formatTime(msgNotice.getTime()));
      // With three attachments, for example, the label reads "附件（3）" and the list gets its own
      // adapter. A null or empty list hides only the label and leaves the recycler without an
      // adapter.
      if (msgNotice.getAttachmentList() != null && msgNotice.getAttachmentList().size() > 0) {
        tvAnnex.setText(String.format(Locale.getDefault(), "附件（%d）", msgNotice.getAttachmentList().size()));

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(AnnexBean.class, new AnnexViewBinder());
        adapter.setItems(msgNotice.getAttachmentList());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.notifyDataSetChanged();
      } else {
        tvAnnex.setVisibility(View.GONE);
      }
    };
  }
}
