/*
 * Receives share results from the ShareSDK platform callbacks. Cancel, completion and error each
 * only write an empty debug log entry. The ShareDialog passed in is not kept.
 */
package app.common;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralvalor.worldzs.ui.ShareDialog;

import java.util.HashMap;

public class ShareActionListener implements PlatformActionListener {
    public ShareActionListener(ShareDialog shareDialog) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.d("","");
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Log.d("","");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.d("","");
    }
}
