// Stand-in for Android-PickerView (com.bigkoo.pickerview) 4.1.x, which no registry here serves: only the members the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
