/*
 * A bottom dialog offers share targets in a three-column grid and, for the tapped one, sends a web
 * page share through ShareSDK. The caller sets contentId, shareTitle, imageUrl and shareType
 * before a tap; buildShareUrl turns contentId and shareType into the page address. A tap builds
 * the share parameters, picks the platform from the item's label, starts the share and closes the
 * dialog. onStart stretches the window across the full screen width at the bottom.
 */
package com.ralvalor.worldzs.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralvalor.worldzs.R;

import app.core.base.ui.adapter.BaseListAdapter;
import app.core.base.ui.adapter.BaseViewHolder;
import lib.core.framework.dialog.AppDialog;
import app.common.ShareActionListener;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends AppDialog {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Added to every share URL as the contentId query value; it is read at tap time, so it can be
     * set after construction.
     */
    public int contentId;
    public String shareTitle;
    public String imageUrl;
    /**
     * Chooses the URL path in buildShareUrl; the default 1 matches no case and gives the news
     * page.
     */
    public int shareType = 1;

    public ShareDialog(Context context) {
        super(context, R.style.ShareDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_layout);
        ButterKnife.bind(this);
        // The order of this list is the grid order, and the click listener's position indexes into
        // it.
        final List<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(R.drawable.ic_weixin_login, "微信"));
        shareItems.add(new ShareItem(R.drawable.ic_share_wechat_moments, "朋友圈"));
        shareItems.add(new ShareItem(R.drawable.ic_login_qq, "QQ"));

        ShareAdapter adapter = new ShareAdapter(getContext());
        // The adapter gets this same list object, so the grid cells and the click lookup read the
        // same items.
        adapter.dataList = shareItems;
        adapter.notifyDataSetChanged();
        adapter.onItemClickListener = (baseAdapter, view, position) -> {

            Platform platform;
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setTitle(shareTitle);
            shareParams.setImageUrl(imageUrl);
            // Each target gets the same title, image and web page type; only the link field, plus
            // the text for one case, differs per platform.
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            //微信、朋友圈、微博、qq
            switch (shareItems.get(position).label) {
                case "微信":
                    //微信、朋友圈、微博、qq
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    shareParams.setUrl(buildShareUrl(shareType));
                    break;
                case "朋友圈":
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    shareParams.setUrl(buildShareUrl(shareType));
                    break;
                case "微博":
                    platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    shareParams.setText(shareTitle);
                    shareParams.setUrl(buildShareUrl(shareType));
                    break;
                case "QQ":
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    // QQ takes the link through setTitleUrl instead of setUrl.
                    shareParams.setTitleUrl(buildShareUrl(shareType));
                    break;
                default:
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    shareParams.setUrl(buildShareUrl(shareType));
                    break;

            }
            // Share results go to a ShareActionListener built with this dialog, and the dialog is
            // dismissed right after the share starts, without waiting for a result.
            platform.setPlatformActionListener(new ShareActionListener(this));
            platform.SSOSetting(false);
            platform.share(shareParams);

            dismiss();

        };
        // Three columns put the three items on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getWindow();
        // With no window there is nothing to lay out, so the full-width bottom placement is
        // skipped.
        if (window == null) {
            return;
        }
        // Zero decor padding plus a width of widthPixels lets the sheet span the whole screen
        // width; the height already in the window attributes is kept.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams attr = window.getAttributes();
        window.setLayout(dm.widthPixels, attr.height);
    }

    /**
     * 构建分享的url
     */
    public final String buildShareUrl(int type) {
        // Example: shareType 3 with contentId 57 gives the new-video page with contentId=57; any
        // type other than 2, 3 or 8 gives the news page.
        switch (type) {

            case 2:
                return "https://share.example/h5" + "/video/index.html?contentId=" + this.contentId;
            case 3:
                return "https://share.example/h5" + "/new-video/index.html?contentId=" + this.contentId;
            case 8:
                return "https://share.example/h5" + "/sjzs/live?contentId=" + this.contentId;
        }
        return "https://share.example/h5" + "/news/index.html?contentId=" + this.contentId;
    }


    /**
     * Turns each ShareItem into a cell showing its icon and label; items arrive as Object and are
     * cast, so dataList must hold only ShareItem objects.
     */
    public class ShareAdapter extends BaseListAdapter {

        public ShareAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflateView(R.layout.list_item_share, parent);
            return new ShareViewHolder(v);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, int position, Object item) {
            // The cast matches the holder type created in onCreateViewHolder.
            ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
            ShareItem shareItem = (ShareItem) item;
            shareViewHolder.ivShareItem.setImageResource(shareItem.iconRes);
            shareViewHolder.tvShareText.setText(shareItem.label);

        }

        public class ShareViewHolder extends BaseViewHolder {
            @BindView(R.id.iv_share_item)
            public ImageView ivShareItem;
            @BindView(R.id.tv_share_text)
            public TextView tvShareText;

            public ShareViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Pairs a drawable resource id with the label shown under it; the label also selects the
     * platform on tap.
     */
    public class ShareItem {
        public int iconRes;
        public String label;

        public ShareItem(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }
    }

}
