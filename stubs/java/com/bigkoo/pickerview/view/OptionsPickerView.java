// Stand-in for Android-PickerView (com.bigkoo.pickerview) 4.1.x, which no registry here serves: only the members the app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

/**
 * A bottom dialog with one to three linked wheels: the second lists the children of the first
 * wheel's item, the third those of the second's. Confirm hands the selected indexes to the
 * options' listener. The lists are read when the dialog is shown.
 */
public class OptionsPickerView<T> {
    public final PickerOptions options;
    public List<T> options1Items;
    public List<List<T>> options2Items;
    public List<List<List<T>>> options3Items;
    public Dialog dialog;
    public NumberPicker wheel1;
    public NumberPicker wheel2;
    public NumberPicker wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        this.options = pickerOptions;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    /**
     * Only stores the indexes for the next show(); wheels already on screen do not move, whereas
     * the library moves them at once.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout buttons = new LinearLayout(options.context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(options.context);
        cancel.setText(android.R.string.cancel);
        Button submit = new Button(options.context);
        submit.setText(android.R.string.ok);
        View space = new View(options.context);
        buttons.addView(cancel);
        buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        buttons.addView(submit);
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = addWheel(wheels);
        wheel2 = options2Items != null ? addWheel(wheels) : null;
        wheel3 = options3Items != null ? addWheel(wheels) : null;
        root.addView(wheels);

        fill(wheel1, options1Items, options.option1);
        refreshSecond(options.option2, options.option3);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshSecond(0, 0));
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> refreshThird(0));
        }

        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            int option1 = wheel1.getValue();
            int option2 = wheel2 != null ? wheel2.getValue() : 0;
            int option3 = wheel3 != null ? wheel3.getValue() : 0;
            setSelectOptions(option1, option2, option3);
            if (options.optionsSelectListener != null) {
                // The view argument is always null here, where the library passes the view that
                // was clicked.
                options.optionsSelectListener.onOptionsSelect(option1, option2, option3, null);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void refreshSecond(int option2, int option3) {
        if (wheel2 == null) {
            return;
        }
        fill(wheel2, childrenOf(options2Items, wheel1.getValue()), option2);
        refreshThird(option3);
    }

    private void refreshThird(int option3) {
        if (wheel3 == null) {
            return;
        }
        fill(wheel3, childrenOf(childrenOf(options3Items, wheel1.getValue()), wheel2.getValue()), option3);
    }

    private static <E> List<E> childrenOf(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int size = items == null ? 0 : items.size();
        String[] names = new String[Math.max(size, 1)];
        names[0] = "";
        for (int i = 0; i < size; i++) {
            // Items always show their toString() here; the library shows getPickerViewText() for
            // items that implement its IPickerViewData.
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(selected, names.length - 1)));
        wheel.setEnabled(size > 0);
    }
}
