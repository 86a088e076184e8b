/*
 * In onStart, after super.onStart, a positive peekHeight is written both to the sheet view's
 * layout height and to the behavior's peek height, and the sheet is then collapsed, so its
 * collapsed state shows the whole sheet.
 */
package app.base.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet. A peekHeight above 0 (px) is both the height it opens at and its whole height.
 */
public class BaseDialog extends BottomSheetDialog {
    public int peekHeight;

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Zero or a negative value keeps the default sizing. peekHeight is read only here, so it
        // has to be set before show(); for example, 600 gives a sheet 600 px tall that also peeks
        // at 600 px.
        if (peekHeight <= 0) {
            return;
        }
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = peekHeight;
            sheet.setLayoutParams(params);
        }
        getBehavior().setPeekHeight(peekHeight);
        getBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
