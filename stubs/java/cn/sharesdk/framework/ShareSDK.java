// Stand-in for ShareSDK (cn.sharesdk), which no registry here serves: only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** The one platform object for that name, or null for a platform this stand-in lacks. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null && name != null) {
            switch (name) {
                case Wechat.NAME: platform = new Wechat(); break;
                case WechatMoments.NAME: platform = new WechatMoments(); break;
                case QQ.NAME: platform = new QQ(); break;
                case SinaWeibo.NAME: platform = new SinaWeibo(); break;
                default: return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
