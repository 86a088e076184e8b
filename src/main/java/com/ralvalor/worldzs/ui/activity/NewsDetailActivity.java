/*
 * Shows one news article. onCreate reads the "id" extra, sets up the WebView through
 * ArticleWebHelper and requests the article detail, whose result goes to NewsDetailCallback. When
 * webContentHelper fires pageLoadListener, the header, counters, collect state, tags and comment
 * list are filled from newsBean, and the first comment page is requested. loadComments keeps
 * pageIndex and commentItems in step with SmartRefreshLayout's load-more. The share, collect and
 * write-comment handlers wait for newsBean to be non-null, and collect and write-comment first
 * require a login; a WebChromeClient moves full-screen video into flVideoFullscreen.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.flowlayout.FlowLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.comment.CommentViewBinder;
import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.common.base.BaseTopActivity;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;
import com.ralvalor.worldzs.ui.ShareDialog;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.ui.spans.ArticleWebHelper;
import app.ui.spans.CocDetailSpan;
import app.network.api.ServiceFactory;
import app.callbacks.NewsCommentListener;
import app.callbacks.NewsCommentCallback;
import app.callbacks.NewsDetailCallback;
import app.core.session.UserSession;
import app.home.adapter.TagAdapter;
import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import com.library.flowlayout.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class NewsDetailActivity extends BaseTopActivity {

    @BindView(R.id.tv_news_title)
    public TextView tvNewsTitle;
    @BindView(R.id.tv_coc_name)
    public TextView tvCocName;

    @BindView(R.id.wb_content)
    public WebView wbContent;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.status_layout)
    public TextView statusLayout;

    @BindView(R.id.fl_video_fullscreen)
    public FrameLayout flVideoFullscreen;

    @BindView(R.id.sv_container)
    public NestedScrollView svContainer;

    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;

    @BindView(R.id.rcv_tags)
    public RecyclerView rcvTags;

    @BindView(R.id.tv_view_count)
    public TextView tvViewCount;
    @BindView(R.id.tv_publish_time)
    public TextView tvPublishTime;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;


    /**
     * Wraps wbContent and is created in onCreate before the detail request; its pageLoadListener
     * drives all header, tag and comment setup.
     */
    public ArticleWebHelper webContentHelper;

    /**
     * Null until assigned. Sharing, collecting and writing check for that, but comment loading uses
     * it directly, so it must only run once it is set.
     */
    public NewsBean newsBean;
    /**
     * Created inside pageLoadListener, which is also where loadComments is first started, so
     * comment callbacks find it set.
     */
    public MultiTypeAdapter adapter;
    /**
     * Backing list handed to adapter: it is cleared on a first-page load and appended to on each
     * later page, so the adapter shows every page fetched so far.
     */
    public List<Object> commentItems = new ArrayList<>();
    /**
     * 1-based number of the comment page last requested; loadComments resets it to 1 or increments
     * it, and a failed load-more steps it back.
     */
    public int pageIndex = 1;


    // Returns true when logged in; otherwise opens the login page.
    public boolean checkLogin() {
        if (UserSession.getInstance().isLoggedIn()) {
            return true;
        }
        openActivity(LoginActivity.class);
        return false;
    }

    /**
     * Static bridge so callback objects that hold the activity can show a toast through the
     * instance method.
     */
    public static void showToast(NewsDetailActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);

        // A missing extra yields the -1 default, and the activity closes before any WebView or
        // network setup.
        if (getIntent().getIntExtra("id", -1) == -1) {
            finish();
            return;
        }

        final int newsId = getIntent().getIntExtra("id", -1);

        webContentHelper = new ArticleWebHelper(wbContent, this);
        webContentHelper.configureWebView();
        // The loading indicator stays up until pageLoadListener hides it.
        statusView.showLoading();

        // Fetched on the io scheduler and delivered on the main thread, so NewsDetailCallback may
        // touch views directly.
        ServiceFactory.getCommonService().obtainNewsDetail(newsId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new NewsDetailCallback(NewsDetailActivity.this));

        // Reads newsBean without a null check, so it relies on the detail having been stored
        // before the page-load event fires.
        webContentHelper.pageLoadListener = () -> {
            statusView.hideLoading();
            statusView.setVisibility(View.GONE);

            tvNewsTitle.setText(newsBean.getTitle());
            final String publishName = newsBean.getPublishName();
            final String coName;
            // Example: publisher "A" and reporter "B" give "A  记者 B", with two spaces between;
            // with no reporter the line is just the publisher name.
            if (!TextUtils.isEmpty(newsBean.getReporter())) {
                coName = new StringBuilder(publishName)
                        .append("  ")
                        .append(String.format(Locale.getDefault(), "记者 %s", newsBean.getReporter())).toString();
            } else {
                coName = publishName;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(coName);
            // A chamber id of 0 means no link. Otherwise only the range from 0 to the length of
            // the publisher name is clickable through CocDetailSpan, so the reporter part stays
            // plain.
            if (newsBean.getChamberId() != 0) {
                builder.setSpan(new CocDetailSpan(newsBean.getChamberId(), this), 0, newsBean.getPublishName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvCocName.setText(builder);
            // Without LinkMovementMethod the span would be displayed but would not respond to
            // taps.
            tvCocName.setMovementMethod(LinkMovementMethod.getInstance());

            // A 19-character value is cut to its first 10 characters; values of 10 characters or
            // fewer are shown as they are.
            if (newsBean.getCreateTime().length() > 10) {
                tvPublishTime.setText(newsBean.getCreateTime().substring(0, 10));
            } else {
                tvPublishTime.setText(newsBean.getCreateTime());
            }

            tvViewCount.setText(String.valueOf(newsBean.getViewCount()));

            // A count of 0 sets no text, leaving whatever the view already shows.
            if (newsBean.getCommentCount() > 0) {
                tvCommentCount.setText(String.valueOf(newsBean.getCommentCount()));
            }

            // 初始化收藏按钮。
            ivCollect.setSelected(newsBean.getIsCollected() == 1);

            //评论
            adapter = new MultiTypeAdapter();
            LinearLayoutManager manager=new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(manager);
            adapter.register(CommentBean.class, new CommentViewBinder(new NewsCommentListener(this)));
            mRecyclerView.setAdapter(adapter);
            // Turning nested scrolling off lets svContainer scroll the list together with the
            // article instead of the RecyclerView scrolling by itself.
            mRecyclerView.setNestedScrollingEnabled(false);
            // Only pull-up loading is used; pull-down refresh is disabled.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableAutoLoadMore(true);
            // Load-more fetches the next page; loadComments(true) fetches the first one.
            refreshLayout.setOnLoadMoreListener(refreshLayout -> loadComments(false));
            // The first page is requested only after the adapter is registered and attached,
            // because onSuccess writes into adapter.
            loadComments(true);

            // A null or empty tag list hides the tag row.
            if (newsBean.getTags() == null || newsBean.getTags().size() == 0) {
                rcvTags.setVisibility(View.GONE);
            } else {
                TagAdapter tagAdapter = new TagAdapter(this);
                tagAdapter.dataList = newsBean.getTags();
                tagAdapter.notifyDataSetChanged();
                FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
                rcvTags.setLayoutManager(flowLayoutManager);
                rcvTags.setAdapter(tagAdapter);
                rcvTags.addItemDecoration(new SpaceItemDecoration(10));
            }

        };


        // Full-screen video from the page is shown in flVideoFullscreen and removed from it again
        // when the page leaves full screen.
        wbContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                flVideoFullscreen.setVisibility(View.GONE);
                flVideoFullscreen.removeAllViews();
                // Both paths request UNSPECIFIED orientation, which leaves rotation to the system.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                flVideoFullscreen.setVisibility(View.VISIBLE);
                flVideoFullscreen.addView(view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The WebView's child views are removed and the WebView is destroyed before
        // super.onDestroy; nulling the field makes a second pass skip this block.
        if (wbContent != null) {
            wbContent.removeAllViews();
            wbContent.destroy();
            wbContent = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.ib_top_share, R.id.iv_share})
    public void onShareClick(View view) {
        // Ignored until the detail has arrived, since every share field comes from newsBean.
        if (newsBean == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.shareType = 1;
        shareDialog.contentId = newsBean.getId();
        // The first image, if there is one, becomes the share image; with no images, imageUrl is
        // left unset.
        if (newsBean.getImageList() != null && newsBean.getImageList().size() > 0) {
            shareDialog.imageUrl = newsBean.getImageList().get(0);
        }
        shareDialog.shareTitle = newsBean.getTitle();
        shareDialog.show();
    }

    @OnClick(R.id.tv_write_comment)
    public void onWriteComment(View view) {
        if(checkLogin()) {
        // Writing waits for the article detail too: the comment is sent with its id.
        if (newsBean == null) {
            return;
        }

        SendCommentDialogFragment dialogFragment = new SendCommentDialogFragment();
        // Runs when the dialog reports its content. Only the text is submitted, photos is not
        // used, and NewsCommentCallback handles the reply.
        dialogFragment.listener = (content, photos) -> {
            ServiceFactory.getCommonService().submitComment(1, 3, content, newsBean.getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new NewsCommentCallback(NewsDetailActivity.this));
        };
        dialogFragment.show(getSupportFragmentManager(), "");

        }
    }

    @OnClick(R.id.tv_comment_count)
    public void onCommentCountClick(View view) {
        // Scrolls the container so the top of the comment list lines up with the top of the view,
        // whether or not the empty label is visible.
        if (statusLayout.getVisibility() == View.VISIBLE) {
            svContainer.scrollTo(0, mRecyclerView.getTop());
        } else {
            svContainer.scrollTo(0, mRecyclerView.getTop());
        }
    }

    @OnClick(R.id.iv_collect)
    public void onCollectClick(View view) {
        if(checkLogin()) {
            // Collecting does nothing until the article detail has arrived.
            if (newsBean == null) {
                return;
            }
            // Requests the opposite of the current state: a flag of 0 asks to collect (1), and any
            // other value asks to remove the collection (0).
            int action = newsBean.getIsCollected() == 0 ? 1 : 0;
            ServiceFactory.getCommonService().collectColumn(newsBean.getId(), action, 3)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle()).subscribe(new DisposableObserverBase<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The local flag flips only after the server reports success, so a failed
                    // request leaves both the icon and the state unchanged.
                    newsBean.setIsCollected(newsBean.getIsCollected() == 0 ? 1 : 0);
                    ivCollect.setSelected(newsBean.getIsCollected() == 1);
                    // A toast is shown only when collecting, not when removing.
                    if (newsBean.getIsCollected() == 1) {
                        showToast("收藏成功");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The error message itself is used as the toast text.
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            });
        }

    }



    /**
     * Fetches one page of 10 comments for this article and merges it into commentItems. With
     * init=true it restarts at page 1 with an empty list; with init=false it advances pageIndex
     * first. Example: after pages 1 and 2 have loaded, load-more sets pageIndex to 3; an error
     * puts it back to 2, so the next attempt asks for page 3 again.
     */
    public final void loadComments(final boolean init) {
        if (init) {
            pageIndex = 1;
            this.commentItems.clear();
        } else {
            pageIndex++;
        }

            // Reads newsBean without a check. The response's "comment" array is mapped to
            // CommentBean objects on the io thread before the result reaches the main thread.
            ServiceFactory.getCommonService().fetchCommentList(3, newsBean.getId(), 0, 10, pageIndex)
                    .map(jsonObject ->
                            JsonUtils.fromJsonArray(jsonObject.optJSONArray("comment"), CommentBean.class))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle()).subscribe(new DisposableObserverBase<List<CommentBean>>() {
                @Override
                public void onSuccess(List<CommentBean> items) {
                    // Each success first hides the empty label and re-enables load-more; the
                    // branches below then override these as needed.
                    statusLayout.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(true);
                    if (init) {
                        // An empty first page shows the empty label and turns load-more off.
                        if (items.size() == 0) {
                            statusLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            commentItems.addAll(items);
                            adapter.setItems(commentItems);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (items.size() == 0) {
                            // An empty later page tells the layout there is no more data, and
                            // pageIndex stays on that empty page.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            commentItems.addAll(items);
                            adapter.setItems(commentItems);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // A failed load-more asks for the same page next time.
                    if (!init) {
                        pageIndex--;
                    }
                    // Called for both first and later loads, so a pending load-more footer is
                    // closed.
                    refreshLayout.finishLoadMore();
                }
            });

    }


}
