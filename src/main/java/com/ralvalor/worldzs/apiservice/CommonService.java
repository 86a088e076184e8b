/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to a path relative to the
 * base URL of the Retrofit instance that builds it. Each returns an RxJava Observable that sends
 * the request when subscribed. Every method but submitComment hands back the raw JSONObject body
 * for callers to parse; submitComment asks for a CommentBean, so the converter in use must produce
 * both types. GET methods put their arguments in the URL query, FormUrlEncoded POSTs send form
 * fields, and uploadImage sends multipart parts.
 */
package com.ralvalor.worldzs.apiservice;

import com.ralvalor.worldzs.comment.bean.CommentBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CommonService {

    @GET("api/1.0/app/init")
    Observable<JSONObject> fetchBaseConfig();

    /**
     * Both arguments travel as URL query parameters on a GET; the allowed type values are not
     * checked on this side.
     */
    @GET("api/1.0/user/sendSms")
    Observable<JSONObject> sendSMS(@Query("mobile") String mobile, @Query("type") int type);

    @FormUrlEncoded
    @POST("api/1.0/user/login")
    Observable<JSONObject> login(@Field("type") int type, @Field("mobile") String mobile,
                                @Field("smsCode") String smsCode);

    @GET("api/1.0/user/userInfo")
    Observable<JSONObject> fetchUserInfo();

    @GET("api/1.0/user/logOut")
    Observable<JSONObject> logout();

    @Multipart
    @POST("api/1.0/upload/image")
    Observable<JSONObject> uploadImage(@Part MultipartBody.Part file, @Part MultipartBody.Part type);

    /**
     * Every map entry becomes one form field; Retrofit rejects a null key or a null value with an
     * exception before sending.
     */
    @FormUrlEncoded
    @POST("api/1.0/user/update")
    Observable<JSONObject> updateProfile(@FieldMap Map<String, String> params);

    /**
     * Page comes first and page size second, as in most paging calls here; the notice and comment
     * list calls take page size before page.
     */
    @GET("api/1.0/user/followlist")
    Observable<JSONObject> fetchFollowList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("api/1.0/channel/list")
    Observable<JSONObject> fetchChannelList();

    /**
     * Same path as searchNewsByKey: this one filters by channel_id, while the search sends a query
     * string instead.
     */
    @GET("api/1.0/content/list")
    Observable<JSONObject> fetchChannelContent(@Query("channel_id") int channelId, @Query("page") int page,
                                              @Query("page_size") int pageSize);

    @GET("api/1.0/content/header")
    Observable<JSONObject> fetchHeaderList();

    @GET("api/1.0/content/hot")
    Observable<JSONObject> fetchHotContent(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * The path already holds order=video_type, and Retrofit appends page and page_size after it,
     * so every request carries that fixed parameter too.
     */
    @GET("api/1.0/content_video/list?order=video_type")
    Observable<JSONObject> fetchActivityList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("api/1.0/content/getDetail")
    Observable<JSONObject> obtainNewsDetail(@Query("id") int newsId);

    @GET("api/1.0/topic/group")
    Observable<JSONObject> fetchColumnModuleDetail(@Query("id") int id, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Same endpoint as fetchMsgNoticeList but with page size first and page second; swapping the
     * arguments at a call site changes which page is fetched.
     */
    @GET("api/1.0/user/notice")
    Observable<JSONObject> fetchNoticeList(@Query("page_size") int pageSize, @Query("page") int page);

    @GET("api/1.0/content/headContent")
    Observable<JSONObject> fetchHeaderNews(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("api/1.0/content/list")
    Observable<JSONObject> searchNewsByKey(@Query("query") String key, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Same path as fetchGeneralMeeting: here the topics are filtered by a query string, there by
     * channel_id.
     */
    @GET("api/1.0/topic/list")
    Observable<JSONObject> searchTopicByKey(@Query("query") String key, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * The fixed video_type=VIDEO stays in every request, and the search key and paging parameters
     * are added after it.
     */
    @GET("api/1.0/content_video/list?video_type=VIDEO")
    Observable<JSONObject> searchVideoByKey(@Query("query") String key, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("api/1.0/user/notice")
    Observable<JSONObject> fetchMsgNoticeList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 获取商会列表
     */
    @GET("api/1.0/chamber/list")
    Observable<JSONObject> fetchCOCList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 搜索商会
     */
    @GET("api/1.0/chamber/list")
    Observable<JSONObject> searchCOCByKey(@Query("query") String key, @Query("page") int page,
                                         @Query("page_size") int pageSize);

    /**
     * 根据商会id获取咨询列表
     */
    @GET("api/1.0/chamber/getDetail")
    Observable<JSONObject> fetchNewsByChamberId(@Query("id") int id, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 关注/取关商会
     */
    @FormUrlEncoded
    @POST("api/1.0/user/follow")
    Observable<JSONObject> followCOC(@Field("id") int id, @Field("action") int action);

    /**
     * 根据商会id获取商会详情
     */
    @GET("api/1.0/chamber/getDetail")
    Observable<JSONObject> fetchCOCDetail(@Query("id") int id);

    /**
     * 获取文章评论列表
     */
    @GET("api/1.0/comment/getMain")
    Observable<JSONObject> fetchCommentList(@Query("type") int type, @Query("post_id") int postId,
                                           @Query("reply_id") int replyId,
                                           @Query("page_size") int pageSize, @Query("page") int page);

    /**
     * 获取子评论列表
     */
    @GET("api/1.0/comment/getsub")
    Observable<JSONObject> fetchSubCommentList(@Query("type") int type, @Query("post_id") int postId,
                                              @Query("main_id") int mainId,
                                              @Query("page_size") int pageSize, @Query("page") int page);

    /**
     * 提交评论
     * @param type 文章类型
     * @param content 评论内容
     * @return 评论bean
     */
    @FormUrlEncoded
    @POST("api/1.0/comment/add")
    Observable<CommentBean> submitComment(@Field("level") int level,
                                         @Field("type") int type, @Field("content") String content, @Field("id") int id);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("api/1.0/comment/like")
    Observable<JSONObject> commentLike(@Field("id") int id, @Field("action") int action
            , @Query("type") int type);

    /**
     * 获取关注的商会列表
     */
    @GET("api/1.0/attention/list")
    Observable<JSONObject> fetchFollowChannelList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("api/1.0/user/bindMobile")
    Observable<JSONObject> bindMobile(@Field("mobile") String mobile, @Field("code") String code,
                                     @Field("token") String token);

    /**
     * 直播回播视频
     */
    @GET("api/1.0/content_video/get")
    Observable<JSONObject> fetchVideoDetail(@Query("id") int id);

    @GET("api/1.0/topic/list")
    Observable<JSONObject> fetchGeneralMeeting(@Query("page") int page, @Query("page_size") int pageSize, @Query("channel_id") int channelId);

    /**
     * Takes only paging arguments, unlike fetchGeneralMeeting, which also filters by channel_id on
     * the topic list path.
     */
    @GET("api/1.0/topic/listSjzs")
    Observable<JSONObject> fetchZSGeneralMeetingList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * No parameters; whatever ad data the server returns comes back as a raw JSON object.
     */
    @GET("api/1.0/ad/list")
    Observable<JSONObject> fetchLaunchAd();

    /**
     * 验证验证码是否正确
     */
    @GET("api/1.0/user/validMobile")
    Observable<JSONObject> verifySms(@Query("mobile")String tel, @Query("code")String code);

    /**
     * 获取用户收藏列表
     */
    @GET("api/1.0/content/collectList")
    Observable<JSONObject> fetchUserCollectionList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 收藏文章/点赞文章
     */
    @FormUrlEncoded
    @POST("api/1.0/content/collect")
    Observable<JSONObject> collectColumn(@Field("id") int id, @Field("action") int action, @Field("type") int type);

    /**
     * 获取专栏详情
     */
    @GET("api/1.0/topic/detail")
    Observable<JSONObject> fetchColumnDetail(@Query("id") int id);

    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("api/1.0/user/realnameAuth")
    Observable<JSONObject> realNameAuth(@Field("id_card")String number, @Field("name")String name);

    /**
     * 获取第三方链接
     */
    @GET("api/1.0/user/getThirdActivityUrl")
    Observable<JSONObject> fetchThirdUrl(@Query("returl")String url);

    /**
     * 获取系统消息详情
     */
    @GET("api/1.0/system/getDetail")
    Observable<JSONObject> fetchSystemMsgDetail(@Query("id")int id);

    /**
     * 获取订阅推送列表
     */
    @GET("api/1.0/user/pushedMsg")
    Observable<JSONObject> fetchPushNews(@Query("page")int page, @Query("page_size")int pageSize);

    /**
     * 注销账号
     */
    @GET("api/1.0/user/del")
    Observable<JSONObject> delAccount();


}
