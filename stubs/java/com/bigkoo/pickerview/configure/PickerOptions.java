// Stand-in for Android-PickerView (com.bigkoo.pickerview) 4.1.x, which no registry here serves: only the members the app calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * The settings of a picker, filled in by the caller before the picker is built.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    /**
     * The items selected when the picker opens, one per wheel.
     */
    public int option1;
    public int option2;
    public int option3;

    /** Only option pickers are built here, whatever the build type. */
    public PickerOptions(int buildType) {
    }
}
