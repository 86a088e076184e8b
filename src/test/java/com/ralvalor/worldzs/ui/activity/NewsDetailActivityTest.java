/*
 * Robolectric tests for the article page NewsDetailActivity, run against TestServer with no user
 * logged in unless a test logs in. They cover opening from a launcher jump, the HTML body with its
 * assets, font and fetched images, and the image viewer and full-screen video. They also cover
 * collecting, comment paging, writing and replies, sharing, and closing on a bad id. Articles are
 * opened through open, which waits for newsBean and then calls onPageFinished itself. detail and
 * serverComments read the server's own data as expected values, and settle runs the main looper
 * clock forward between steps.
 */
package com.ralvalor.worldzs.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.library.flowlayout.FlowLayoutManager;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.apiservice.CommonService;
import com.ralvalor.worldzs.comment.CommentListDialogFragment;
import com.ralvalor.worldzs.comment.ReplyDetailsFragment;
import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;
import com.ralvalor.worldzs.ui.ShareDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.home.adapter.TagAdapter;
import app.imageviewer.ImageViewerAdapter;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.news.ui.ImageViewerDialog;
import app.ui.spans.ArticleWebHelper;
import app.ui.spans.CocDetailSpan;
import io.reactivex.Observable;

import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() {
        // Every test starts logged out, and tests that need a user call login themselves.
        TestServer.restartWithNoUser();
    }

    /** Runs what the clicks posted (the click debouncing re-enables itself that way). */
    @After
    public void tearDown() {
        // Without this, clicks posted near the end of one test could still be pending when the
        // next test starts.
        settle();
    }

    /** Lets the main looper's clock run on, so layout passes and delayed posts happen. */
    private static void settle() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static CommonService api() {
        return ServiceFactory.getCommonService();
    }

    private static JSONObject detail(int id) {
        // Gives the server's copy of the article, used as the expected values for what the page
        // shows.
        return api().obtainNewsDetail(id).blockingFirst().optJSONObject("content");
    }

    private static List<CommentBean> serverComments(int id) {
        // The article's comment list as the server holds it, decoded into beans; tests compare the
        // screen's order and ids against it.
        return JsonUtils.fromJsonArray(api().fetchCommentList(3, id, 0, 100, 1).blockingFirst()
                .optJSONArray("comment"), CommentBean.class);
    }

    /** Opens the page as a news row does, and stands in for the engine finishing the page. */
    private static NewsDetailActivity open(Intent intent) {
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Waits for the detail to arrive so onPageFinished runs with the article already in place.
        TestServer.waitFor(() -> activity.newsBean != null);
        shadowOf(activity.wbContent).getWebViewClient().onPageFinished(activity.wbContent, "about:blank");
        return activity;
    }

    private static NewsDetailActivity open(int id) {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the same Intent a list row would, carrying only the id extra.
        return open(new Intent().putExtra("id", id).setClass(app, NewsDetailActivity.class));
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Settles first so fragments added by a click or a posted commit are attached before the
        // search. If none matches it throws, so a missing dialog fails the test at this point.
        settle();
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void send(FragmentManager fm, String text) {
        // Types into the dialog's text field and presses confirm, the same path a user's tap
        // takes.
        SendCommentDialogFragment dialog = find(fm, SendCommentDialogFragment.class);
        dialog.etNickname.setText(text);
        dialog.btSure.performClick();
    }

    @Test
    public void launcherJumpOpensTheArticleWithItsHeaderAndTags() throws Exception {
        JSONObject before = detail(5);
        Application app = RuntimeEnvironment.getApplication();
        // jumpType info with value 5 is expected to route to article 5.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("jumpType", "info").putExtra("value", "5")).setup().get();
        // The clock is run past 1100 ms so the jump posted by MainActivity has happened before the
        // started Intent is read.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Intent jump = started(main, NewsDetailActivity.class);

        NewsDetailActivity a = open(jump);
        assertEquals(View.GONE, a.statusView.getVisibility());
        assertEquals("杭州商会走访会员企业 调研数字化转型", a.tvNewsTitle.getText().toString());
        assertEquals("上海杭州商会  记者 林晓", a.tvCocName.getText().toString());
        // Only the first ten characters of create_time are shown as the publish time.
        assertEquals(before.getString("create_time").substring(0, 10), a.tvPublishTime.getText().toString());
        // Opening the page counts a visit, so the shown count is the server's visit_fake_count
        // plus one.
        assertEquals(String.valueOf(before.getInt("visit_fake_count") + 1), a.tvViewCount.getText().toString());
        assertEquals(before.getInt("is_collect") == 1, a.ivCollect.isSelected());
        // Without comments the label keeps its text.
        int count = before.getInt("comment_count");
        assertEquals(count > 0 ? String.valueOf(count) : "评论", a.tvCommentCount.getText().toString());

        // Only the publisher links to its chamber.
        Spanned name = (Spanned) a.tvCocName.getText();
        CocDetailSpan[] spans = name.getSpans(0, name.length(), CocDetailSpan.class);
        assertEquals(1, spans.length);
        // The span ends where the chamber name ends, so the rest of the line after it is not a
        // link.
        assertEquals("上海杭州商会".length(), name.getSpanEnd(spans[0]));
        spans[0].onClick(a.tvCocName);
        Intent chamber = started(a, COCDetailActivity.class);
        // Clicking the span starts the chamber detail page with id 1.
        assertEquals(1, chamber.getIntExtra("id", 0));

        settle();
        // After settle the tag list has laid out, so its two tags exist as children 0 and 1 in
        // server order.
        assertTrue(a.rcvTags.getLayoutManager() instanceof FlowLayoutManager);
        assertEquals(1, a.rcvTags.getItemDecorationCount());
        TagAdapter tags = (TagAdapter) a.rcvTags.getAdapter();
        assertEquals(2, tags.getItemCount());
        assertEquals("走访", ((TextView) a.rcvTags.getChildAt(0)).getText().toString());
        assertEquals("数字化", ((TextView) a.rcvTags.getChildAt(1)).getText().toString());
    }

    /** The page engine's stand-in, keeping every script the app runs on the page. */
    @Implements(WebView.class)
    public static class ScriptRecordingWebView extends ShadowWebView {
        /**
         * Static so the test can read it without a handle on the shadow; it lives across tests, so
         * the test that uses it clears it first.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Passes the call on so the normal shadow behaviour still applies.
            super.evaluateJavascript(script, callback);
        }
    }

    @Test
    @Config(shadows = ScriptRecordingWebView.class)
    public void bodyUsesTheStoredFontSizeTheAssetsAndTheFetchedImages() throws Exception {
        ScriptRecordingWebView.scripts.clear();
        // Uses commit, not apply, so the value is written before the activity reads it. Stored
        // size 2 must come out as a body font size of 22 in the script below.
        SharedPrefs.getInstance().preferences.edit().putInt("fontSize", 2).commit();
        NewsDetailActivity a = open(1);
        String html = shadowOf(a.wbContent).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<script type='text/javascript' src='file:///android_asset/information.js'></script>"));
        assertTrue(html.contains("href='file:///android_asset/information.css'"));
        assertTrue(html.contains("<a href='ralvalor://viewimage/1'><img id='image1' class='image-fullsize'"));
        assertFalse(html.contains("image.ref"));
        List<String> scripts = ScriptRecordingWebView.scripts;
        assertTrue(scripts.contains("javascript:document.body.style.fontSize = 22;document.body.style.lineHeight = 1.4"));

        Application app = RuntimeEnvironment.getApplication();
        String js = new String(app.getAssets().open("information.js").readAllBytes(), "UTF-8");
        assertTrue(js.contains("function setImage(index, src)"));
        String css = new String(app.getAssets().open("information.css").readAllBytes(), "UTF-8");
        // The greedy leading .* with (?s) crossing newlines picks the last url("...") in the
        // stylesheet. If nothing matches, replaceAll returns the whole CSS unchanged.
        String fontUrl = css.replaceAll("(?s).*url\\(\"([^\"]+)\"\\).*", "$1");
        // The WebViewClient must answer that URL with the bundled font resource, byte for byte.
        WebResourceResponse font = shadowOf(a.wbContent).getWebViewClient().shouldInterceptRequest(a.wbContent, fontUrl);
        assertArrayEquals(app.getResources().openRawResource(R.font.sourcehanserifcn_medium).readAllBytes(),
                font.getData().readAllBytes());

        // Each image is fetched and handed to the page by its index, before or after it finished.
        TestServer.waitFor(() -> scripts.stream().filter(x -> x.startsWith("javascript:setImage(")).count() == 2);
        for (int i = 0; i < 2; i++) {
            String prefix = "javascript:setImage(" + i + ",'file://";
            String file = scripts.stream().filter(x -> x.startsWith(prefix)).findFirst().get();
            // Drops the prefix and the three characters that close the call, leaving a local path
            // whose file must not be empty.
            assertTrue(new File(file.substring(prefix.length(), file.length() - 3)).length() > 0);
        }
    }

    @Test
    public void tappingAnImageOpensTheViewerAndATapClosesIt() {
        NewsDetailActivity a = open(1);
        // Returning true means the client handled the link itself. Index 1 of two images opens the
        // viewer on its second page, so both labels read 2.
        assertTrue(shadowOf(a.wbContent).getWebViewClient().shouldOverrideUrlLoading(a.wbContent, "ralvalor://viewimage/1"));
        ImageViewerDialog viewer = find(a.getSupportFragmentManager(), ImageViewerDialog.class);
        View root = viewer.getView();
        ViewPager pager = root.findViewById(R.id.vp_image);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_page)).getText().toString());
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_total_page)).getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_page)).getText().toString());

        // viewCache holds the pager's page views. The zoom view turns visible once its image has
        // loaded, and a tap on it must dismiss the viewer.
        SubsamplingScaleImageView zoom = ((ImageViewerAdapter) pager.getAdapter()).viewCache.get(0).findViewById(R.id.iv_image);
        TestServer.waitFor(() -> zoom.getVisibility() == View.VISIBLE);
        zoom.performClick();
        settle();
        assertFalse(viewer.isAdded());

        // a helper made for a fragment shows the viewer on the fragment's screen
        Fragment host = new Fragment();
        a.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        WebView page = new WebView(a);
        // A second helper bound to a fragment that was added to the activity, so its link handling
        // can be checked apart from the page's own.
        ArticleWebHelper helper = new ArticleWebHelper(page, host);
        helper.images = a.newsBean.getImages();
        helper.configureWebView();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ralvalor://viewimage/0"));
        assertTrue(find(a.getSupportFragmentManager(), ImageViewerDialog.class).isAdded());
    }

    @Test
    public void videoInTheBodyGoesFullScreen() {
        NewsDetailActivity a = open(22);
        String base = TestServer.url();
        // The video tag's poster and src are resolved against the server's base URL.
        assertTrue(shadowOf(a.wbContent).getLastLoadDataWithBaseURL().data.contains("<p><span class='video-title'>现场视频</span>"
                + "<video controls preload='metadata' poster='" + base + "files/cover1.jpg' src='" + base + "files/clip1.mp4' /></p>"));
        View player = new View(a);
        // onShowCustomView must place the player inside flVideoFullscreen and show it;
        // onHideCustomView must remove it and hide the frame.
        shadowOf(a.wbContent).getWebChromeClient().onShowCustomView(player, null);
        assertEquals(View.VISIBLE, a.flVideoFullscreen.getVisibility());
        assertEquals(player, a.flVideoFullscreen.getChildAt(0));
        shadowOf(a.wbContent).getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, a.flVideoFullscreen.getVisibility());
        assertEquals(0, a.flVideoFullscreen.getChildCount());
    }

    @Test
    public void collectAndUncollectFollowTheServer() throws Exception {
        TestServer.login();
        // Clears any collection of article 3 so the page opens uncollected.
        api().collectColumn(3, 0, 3).blockingFirst();
        // before the article's detail has come, collecting and writing wait for it
        ServiceFactory.commonService = (CommonService) Proxy.newProxyInstance(CommonService.class.getClassLoader(),
                new Class<?>[]{CommonService.class}, (proxy, method, args) -> Observable.never());
        NewsDetailActivity early = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", 3)).setup().get();
        // Cleared before the next open so the later page does not use the never-answering proxy.
        ServiceFactory.commonService = null;
        TestServer.tap(early.ivCollect);
        TestServer.tap(early.findViewById(R.id.tv_write_comment));
        // Neither tap added a fragment, so no comment dialog opened without the article.
        assertTrue(early.getSupportFragmentManager().getFragments().isEmpty());
        NewsDetailActivity a = open(3);
        assertFalse(a.ivCollect.isSelected());

        a.ivCollect.performClick();
        TestServer.waitFor(() -> a.ivCollect.isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The server's is_collect flag must follow each tap: 1 after collecting, 0 after
        // uncollecting.
        assertEquals(1, detail(3).getInt("is_collect"));

        a.ivCollect.performClick();
        TestServer.waitFor(() -> !a.ivCollect.isSelected());
        assertEquals(0, detail(3).getInt("is_collect"));
    }

    @Test
    public void loggedOutCollectAndWriteOpenTheLoginPage() {
        NewsDetailActivity a = open(2);
        // Logged out, both collect and write start LoginActivity instead of acting. The settle
        // between them lets the click debounce re-enable the views.
        a.ivCollect.performClick();
        started(a, LoginActivity.class);
        settle();
        a.findViewById(R.id.tv_write_comment).performClick();
        started(a, LoginActivity.class);
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(a.ivCollect.isSelected());
    }

    @Test
    public void commentsComeInPagesOfTenAndTheCountScrollsToThem() {
        TestServer.login();
        // Tops the article up to twelve comments so a first page of ten and a second page both
        // exist; if there are already twelve or more, nothing is added.
        for (int i = serverComments(4).size(); i < 12; i++) {
            api().submitComment(1, 3, "第" + i + "条", 4).blockingFirst();
        }
        List<CommentBean> all = serverComments(4);
        NewsDetailActivity a = open(4);
        assertEquals(String.valueOf(all.size()), a.tvCommentCount.getText().toString());
        TestServer.waitFor(() -> a.commentItems.size() == 10);

        // a load-more that fails asks for the same page next time
        TestServer.failLoadMore(a.refreshLayout);
        a.refreshLayout.autoLoadMore();
        // The retried second page adds the rest, capped at 20: with twelve comments the list
        // reaches 12.
        TestServer.waitFor(() -> a.commentItems.size() == Math.min(20, all.size()));
        List<Integer> ids = new ArrayList<>();
        for (Object c : a.commentItems) {
            ids.add(((CommentBean) c).getId());
        }
        List<Integer> expected = new ArrayList<>();
        for (CommentBean c : all.subList(0, ids.size())) {
            expected.add(c.getId());
        }
        assertEquals(expected, ids);
        // The adapter must show exactly the loaded comments, in the server's order.
        assertEquals(ids.size(), a.adapter.getItemCount());

        settle();
        // Tapping the count scrolls the container so the comment list's top sits at the top of the
        // view.
        a.tvCommentCount.performClick();
        assertTrue(a.mRecyclerView.getTop() > 0);
        assertEquals(a.mRecyclerView.getTop(), a.svContainer.getScrollY());
    }

    @Test
    public void writtenCommentGoesToTheTopAndAnEmptyOneIsRefused() {
        TestServer.login();
        NewsDetailActivity a = open(2);
        // Waits until the first comment load has ended, showing either rows or the empty status.
        TestServer.waitFor(() -> a.adapter.getItemCount() > 0 || a.statusLayout.getVisibility() == View.VISIBLE);
        int shown = a.commentItems.size();
        // nanoTime makes the text unique, so the checks find this comment rather than one from an
        // earlier run.
        String text = "写一条评论 " + System.nanoTime();

        a.findViewById(R.id.tv_write_comment).performClick();
        send(a.getSupportFragmentManager(), text);
        TestServer.waitFor(() -> a.commentItems.size() == shown + 1);
        assertEquals(text, ((CommentBean) a.commentItems.get(0)).getCommentContent());
        // The empty status hides once the list has a comment.
        assertEquals(View.GONE, a.statusLayout.getVisibility());
        assertEquals(text, serverComments(2).get(0).getCommentContent());

        a.findViewById(R.id.tv_write_comment).performClick();
        // An empty comment is refused with a toast and the list keeps its size.
        send(a.getSupportFragmentManager(), "");
        TestServer.waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown + 1, a.commentItems.size());
    }

    @Test
    public void tappingACommentOpensItsRepliesToReplyAndLike() {
        TestServer.login();
        String mainText = "主评论 " + System.nanoTime();
        // The main comment is created through the API first, so it is the newest and appears at
        // position 0.
        CommentBean main = api().submitComment(1, 3, mainText, 6).blockingFirst();
        NewsDetailActivity a = open(6);
        TestServer.waitFor(() -> a.commentItems.size() > 0);
        // Scrolls the container to the list so row 0 is laid out and can be clicked.
        a.svContainer.scrollTo(0, a.mRecyclerView.getTop());
        settle();
        a.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        CommentListDialogFragment dialog = find(a.getSupportFragmentManager(), CommentListDialogFragment.class);
        ReplyDetailsFragment replies = find(dialog.getChildFragmentManager(), ReplyDetailsFragment.class);
        assertEquals(mainText, replies.tvCommentContent.getText().toString());
        // Opened from the article, the replies view shows no back arrow; in list mode it does.
        assertEquals(View.GONE, replies.ivTopBack.getVisibility());

        // No replies yet: the reply box opens at once, and the reply goes to the top.
        send(replies.getChildFragmentManager(), "回复一 " + main.getId());
        TestServer.waitFor(() -> replies.comments.size() == 1);
        assertEquals("回复一 " + main.getId(), replies.comments.get(0).getCommentContent());
        assertEquals(1, JsonUtils.fromJsonArray(api().fetchSubCommentList(3, 6, main.getId(), 10, 1)
                .blockingFirst().optJSONArray("list"), CommentBean.class).size());

        // Tapping the reply user reopens the reply box; the new reply goes to the top, pushing the
        // first one to index 1.
        replies.tvReplyUser.performClick();
        send(replies.getChildFragmentManager(), "回复二");
        TestServer.waitFor(() -> replies.comments.size() == 2 && "回复二".equals(replies.comments.get(0).getCommentContent()));

        // The main comment's like toggles on and then off, and the view's selected state follows
        // the server's answer.
        replies.tvLikeCount.performClick();
        TestServer.waitFor(() -> replies.tvLikeCount.isSelected());
        replies.tvLikeCount.performClick();
        TestServer.waitFor(() -> !replies.tvLikeCount.isSelected());

        RecyclerView list = replies.mRecyclerView;
        // Row 1 holds the older reply. Its like sets getIsLiked to 1 and selects the view, and a
        // second tap sets it back to 0.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_like_count).performClick();
        TestServer.waitFor(() -> replies.comments.get(1).getIsLiked() == 1);
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_like_count).isSelected());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_like_count).performClick();
        TestServer.waitFor(() -> replies.comments.get(1).getIsLiked() == 0);
    }

    @Test
    public void commentListModeLoadsOpensRepliesGoesBackAndWrites() throws Exception {
        NewsDetailActivity a = open(5);
        TestServer.login();
        JSONArray topic = api().fetchCommentList(2, 101, 0, 10, 1).blockingFirst().optJSONArray("comment");
        CommentListDialogFragment dialog = new CommentListDialogFragment();
        // The dialog is built directly for content type 2 and id 101 instead of being opened from
        // an article.
        dialog.contentType = 2;
        dialog.contentId = 101;
        dialog.show(a.getSupportFragmentManager(), "list");
        TestServer.waitFor(() -> dialog.commentList.size() == topic.length());
        assertEquals("0条评论", dialog.tvPageTitle.getText().toString());
        assertEquals(View.GONE, dialog.ivTopBack.getVisibility());

        dialog.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ReplyDetailsFragment replies = find(dialog.getChildFragmentManager(), ReplyDetailsFragment.class);
        assertEquals(topic.getJSONObject(0).getString("content"), replies.tvCommentContent.getText().toString());
        assertEquals(View.VISIBLE, replies.ivTopBack.getVisibility());
        // In list mode the back arrow removes the replies fragment and returns to the list.
        replies.ivTopBack.performClick();
        settle();
        assertFalse(replies.isAdded());

        dialog.getView().findViewById(R.id.tv_write_comment).performClick();
        send(dialog.getChildFragmentManager(), "专题评论");
        TestServer.waitFor(() -> "专题评论".equals(dialog.commentList.get(0).getCommentContent()));
        // A comment written in list mode goes to the top and grows the adapter by one.
        assertEquals(topic.length() + 1, dialog.adapter.getItemCount());
    }

    @Test
    public void shareOffersThreePlatformsAndTheListenerGetsTheResult() throws Exception {
        NewsDetailActivity a = open(5);
        a.findViewById(R.id.iv_share).performClick();
        // The share dialog is a platform Dialog, so it is reached through ShadowDialog rather than
        // the fragment manager.
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        settle();
        assertEquals(5, share.contentId);
        assertEquals(a.newsBean.getTitle(), share.shareTitle);
        assertEquals(detail(5).getJSONArray("cover_images").getString(0), share.imageUrl);
        String[] labels = {"微信", "朋友圈", "QQ"};
        assertEquals(3, share.recyclerView.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) share.recyclerView.getChildAt(i).findViewById(R.id.tv_share_text)).getText().toString());
        }
        ShadowLog.clear();
        // Tapping the third platform dismisses the dialog, and the result is reported as a single
        // log line under the empty tag.
        share.recyclerView.getChildAt(2).performClick();
        assertFalse(share.isShowing());
        settle();
        assertEquals(1, ShadowLog.getLogsForTag("").size());
    }

    @Test
    public void shareUrlFollowsTheContentType() {
        ShareDialog share = new ShareDialog(RuntimeEnvironment.getApplication());
        share.contentId = 9;
        // The content type picks the page path, and contentId is added as the query: types 1, 2, 3
        // and 8 give news, video, new-video and live.
        assertEquals("https://share.example/h5/news/index.html?contentId=9", share.buildShareUrl(1));
        assertEquals("https://share.example/h5/video/index.html?contentId=9", share.buildShareUrl(2));
        assertEquals("https://share.example/h5/new-video/index.html?contentId=9", share.buildShareUrl(3));
        assertEquals("https://share.example/h5/sjzs/live?contentId=9", share.buildShareUrl(8));
    }

    @Test
    public void anUnknownOrMissingArticleClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // With no id extra the activity is already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(NewsDetailActivity.class, new Intent(app, NewsDetailActivity.class))
                .setup().get().isFinishing());
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(app, NewsDetailActivity.class).putExtra("id", 9999)).setup().get();
        // An id the server does not know finishes the page only after the reply arrives, with the
        // not-found toast.
        TestServer.waitFor(a::isFinishing);
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
    }
}
