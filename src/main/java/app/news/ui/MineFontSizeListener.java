package app.news.ui;

import com.ralvalor.worldzs.ui.fragment.MineFragment;
import com.ralvalor.worldzs.ui.widget.FrontSizeDialog;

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

}
