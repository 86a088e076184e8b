/*
 * Combines two JSON responses, a headline block and a news page, into one mixed list of row
 * objects for the headline feed, as an RxJava BiFunction. As it builds the list, it also replaces
 * the fragment's cocList with the chamber list from the response. Example: 2 banners, 1 notice, 3
 * headline stories, no chambers and 10 news items give 1 + 1 + 3 + 0 + 10 = 15 rows.
 */
package app.news.ui.headline;

import com.ralvalor.worldzs.bean.BannerBean;
import com.ralvalor.worldzs.bean.BannerListBean;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.COCListBean;
import com.ralvalor.worldzs.bean.MsgNoticeBean;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.fragment.home.HeadlineFragment;

import app.net.JsonUtils;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 合并网络请求结果
 */
public class HeadlineMerger implements BiFunction {

    public final HeadlineFragment fragment;

    public HeadlineMerger(HeadlineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * headlineResult and newsResult must be JSONObjects, or the casts throw. The result
     * order is banners, notice, headline news, chambers, news. Empty sections are left out.
     */
    @Override
    public Object apply(Object headlineResult, Object newsResult) throws Exception {
        JSONObject headlineJson = (JSONObject) headlineResult;
        JSONObject newsJson = (JSONObject) newsResult;

        ArrayList<Object> result = new ArrayList<>();

        //轮播图
        List<BannerBean> bannerBeans = JsonUtils.fromJsonArray(headlineJson.optJSONArray("focusList"), BannerBean.class);
        // All banners are wrapped in one BannerListBean, so the whole carousel takes a single row.
        if (bannerBeans.size() > 0) {
            BannerListBean bannerListBean = new BannerListBean();
            bannerListBean.setList(bannerBeans);
            result.add(bannerListBean);
        }

        //消息通知
        List<MsgNoticeBean> msgNoticeBeans = JsonUtils.fromJsonArray(headlineJson.optJSONArray("systemInfo"), MsgNoticeBean.class);
        if (msgNoticeBeans.size() > 0) {
            // Only the first notice becomes a row; any later entries are dropped.
            result.add(msgNoticeBeans.get(0));
        }

        //头条新闻
        List<NewsBean> headNewsBeans = JsonUtils.fromJsonArray(headlineJson.optJSONArray("headNews"), NewsBean.class);
        if (headNewsBeans.size() > 0) {
            // Headline stories are added as separate rows, unlike banners and chambers, which are
            // grouped.
            result.addAll(headNewsBeans);
        }

        //商会列表
        fragment.cocList = JsonUtils.fromJsonArray(headlineJson.optJSONArray("chamber"), COCBean.class);
        if (fragment.cocList.size() > 0) {
            COCListBean cocListBean = new COCListBean();
            cocListBean.setList(fragment.cocList);
            result.add(cocListBean);
        }

        //新闻列表
        List<NewsBean> newsBeans = JsonUtils.fromJsonArray(newsJson.optJSONArray("list"), NewsBean.class);
        if (newsBeans.size() > 0) {
            result.addAll(newsBeans);
        }

        // The list may be empty if every section is empty.
        return result;
    }
}
