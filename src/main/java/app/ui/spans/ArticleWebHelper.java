/*
 * Renders an article body in a WebView. loadContent replaces each image and video placeholder with
 * markup, wraps the result with a local stylesheet and script in an asset template, and loads it.
 * Each image is fetched into a file cache and pushed into the page through the page's setImage
 * function. If the page has not finished loading yet, the image waits in pendingImages until the
 * WebViewClient installed by configureWebView flushes it and applies the font size. That client
 * also opens image links in an image viewer and sends every other link to WebViewActivity.
 * configureWebView must run before loadContent so the finish callback is in place.
 */
package app.ui.spans;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.WebViewActivity;
import com.ralvalor.worldzs.news.information.Image;
import com.ralvalor.worldzs.news.information.Video;

import app.modules.framework.storage.SharedPrefs;
import app.storage.store.FileCacheSubscriber;
import app.news.ui.ImageViewerDialog;

import common.util.AppUtils;
import common.util.DisplayUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static com.ralvalor.worldzs.ui.widget.FrontSizeDialog.FONT_SIZE_STANDARD;

/**
 * 新闻详情Html辅助类
 */

public class ArticleWebHelper {
    public WebView webView;
    public AppCompatActivity activity;
    public Fragment fragment;
    public SparseArray<String> pendingImages = new SparseArray<>();
    /**
     * Decides whether a cached image is pushed by script at once or parked in pendingImages.
     */
    public boolean pageFinished = false;       // 页面加载完成
    /**
     * Image list from the last loadContent call. It is copied into the viewer when an image link
     * is tapped.
     */
    public List<Image> images = new ArrayList<>();
    /**
     * Optional callback, run after pending images and the font size have been applied.
     */
    public PageLoadListener pageLoadListener;

    /**
     * Only one of activity or fragment is set and the other stays null. Later code uses whichever
     * one is present.
     */
    public ArticleWebHelper(WebView webView, AppCompatActivity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public ArticleWebHelper(WebView webView, Fragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
    }

    public void configureWebView() {
        webView.requestFocusFromTouch();

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // ZQAndroid is appended to the default user agent rather than replacing it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "ZQAndroid");
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageFinished = true;
                // Pushes images whose download finished before the page existed, each with the
                // same index and path it would have had if sent directly.
                for (int i = 0; i < pendingImages.size(); i++) {
                    runScript("javascript:setImage(" + pendingImages.keyAt(i) + ",'" + pendingImages.valueAt(i) + "');");
                }
                // The stored fontSize preference picks the body style. The standard value gives
                // size 16 with line height 1.5, and any other value gives 22 with 1.4.
                if (SharedPrefs.getInstance().preferences.getInt("fontSize", FONT_SIZE_STANDARD) == FONT_SIZE_STANDARD) {
                    runScript("javascript:document.body.style.fontSize = 16;document.body.style.lineHeight = 1.5");
                } else {
                    runScript("javascript:document.body.style.fontSize = 22;document.body.style.lineHeight = 1.4");
                }

                if (pageLoadListener != null) {
                    pageLoadListener.onPageLoaded();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = super.shouldInterceptRequest(view, url);

                // Requests for the serif font file are served from the bundled raw resource. Every
                // other URL keeps the default response.
                if (url != null && url.contains("sourcehanserifcn_medium.otf")) {
                    InputStream input = view.getContext().getResources().openRawResource(R.font.sourcehanserifcn_medium);
                    response = new WebResourceResponse("application/x-font-ttf", "UTF8", input);
                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().startsWith("ralvalor://viewimage/")) {
                    String index = url.substring("ralvalor://viewimage/".length());
                    ArrayList<Image> imageList = new ArrayList<>();
                    imageList.addAll(images);

                    ImageViewerDialog dialog = ImageViewerDialog.newInstance(imageList, Integer.valueOf(index));
                    // The activity's manager is preferred. A fragment with no fragment manager
                    // gets no dialog.
                    if (activity != null) {
                        dialog.show(activity.getSupportFragmentManager(),"ZQImageViewer");
                    } else if (fragment != null && fragment.getFragmentManager() != null){
                        dialog.show(fragment.getFragmentManager(),"ZQImageViewer");
                    }
                } else if (!super.shouldOverrideUrlLoading(view, url)) {
                    Intent intent = new Intent(webView.getContext(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "网页");
                    webView.getContext().startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * images and videos may be null or empty. Each non-null item's ref text in content is
     * replaced, and a ref that does not appear leaves content unchanged for that item.
     */
    public void loadContent(String content, List<Image> images, List<Video> videos) {
        this.images = images;
        String html = content;
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                if (image != null) {
                    String className = "image-fullsize";
                    // The DisplayUtils.dp result for width plus 24 is compared with two thirds of
                    // screenWidth, using integer division. For example, with screenWidth 1080 the
                    // limit is 720: a result of 672 gives image-actualsize, while 720 or more
                    // keeps image-fullsize.
                    if (DisplayUtils.dp(webView.getContext(), (float) (image.getWidth() + 24)) < DisplayUtils.screenWidth() * 2 / 3) {
                        className = "image-actualsize";
                    }
                    // Each image starts as the default cover asset. Its id image<i> and its link
                    // index both use the same i that setImage and the viewer receive later.
                    String newImageHtml = "<p><a href='ralvalor://viewimage/" + i + "'><img id='image" + i + "' class='" + className + "' src='file:///android_asset/game_default_cover_image.png'/></a>" + "</p>";
                    html = html.replace(image.getRef(), newImageHtml);
                    // The index is copied into a final local because the callback runs after the
                    // loop has moved on.
                    final int index = i;
                    // For example, width 640 and height 360 turn src into
                    // src?imageView2/1/w/640/h/360/ignore-error/1.
                    String url = image.getSrc() + "?imageView2/1/w/" + image.getWidth() + "/h/" + image.getHeight() + "/ignore-error/1";
                    FileCacheSubscriber.fetch(url, true, new FileCacheSubscriber(webView.getContext()) {
                        @Override
                        public void onFileCached(File file) {
                            if (webView != null) {
                                // Before the page has finished, the path is parked in
                                // pendingImages so onPageFinished can push it once the page
                                // exists.
                                if (pageFinished) {
                                    // 调用Js方法显示图片
                                    runScript("javascript:setImage(" + index + ",'file://" + file.getAbsolutePath() + "');");
                                } else {
                                    pendingImages.put(index, "file://" + file.getAbsolutePath());
                                }
                            }
                        }

                        @Override
                        public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                        }
                    });
                }
            }
        }

        if (videos != null && videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                Video video = videos.get(i);
                if (video != null) {
                    String newVideoHtml = "<p>";
                    if (!TextUtils.isEmpty(video.getTitle())) {
                        newVideoHtml += "<span class='video-title'>" + video.getTitle() + "</span>";
                    }
                    // Each video becomes a native video tag with its cover as the poster. The
                    // optional title goes in a span above it, and preload='metadata' loads only
                    // metadata until playback.
                    newVideoHtml += "<video controls preload='metadata' poster='" + video.getCover() + "' src='" + video.getUrl() + "' /></p>";
                    html = html.replace(video.getRef(), newVideoHtml);
                }
            }
        }

        // A local stylesheet and script are placed in the template ahead of the article body.
        String styleHtml = "<link rel='stylesheet' type='text/css' href='file:///android_asset/information.css'/>";

        styleHtml += "<script type='text/javascript' src='file:///android_asset/information.js'></script>";

        // The asset template is read through whichever host was given. String.format fills its
        // placeholders with the style and script tags, then the body.
        Context context = activity == null ? fragment.getContext() : activity;
        html = String.format(AppUtils.readAsset(context, "html_standard_code_real.html"), styleHtml, html);
        webView.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null);
    }

    /**
     * Runs a javascript: string through evaluateJavascript and ignores the result. If that call
     * throws, the same string is passed to loadUrl instead.
     */
    public void runScript(String script) {
        try {
            webView.evaluateJavascript(script, null);
        } catch (Exception ex) {
            webView.loadUrl(script);
        }
    }

    /**
     * Implemented by callers that need to know when the article has loaded and its images and font
     * size have been applied.
     */
    public interface PageLoadListener {
        void onPageLoaded();
    }
}
