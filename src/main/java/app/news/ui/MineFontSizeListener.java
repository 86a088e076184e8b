package app.news.ui;

import com.ralvalor.worldzs.event.FrontSizeChangedEvent;
import com.ralvalor.worldzs.ui.fragment.MineFragment;
import com.ralvalor.worldzs.ui.widget.FrontSizeDialog;

import app.modules.framework.storage.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * 字体大小响应回调
 */
public class MineFontSizeListener implements FrontSizeDialog.FrontSizeCallback {

    /**
     * The fragment this font size callback acts on.
     */
    public final MineFragment fragment;

    public MineFontSizeListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the choice under "fontSize" (1 standard, 2 big), where every reader of the size looks,
     * redraws the Mine tab's font size row and tells the news lists to redraw.
     */
    @Override
    public void onFontSizeSelected(int fontSize) {
        SharedPrefs.getInstance().preferences.edit().putInt("fontSize", fontSize).apply();
        fragment.updateUserView();
        EventBus.getDefault().post(new FrontSizeChangedEvent());
    }
}
