/*
 * Adds nothing to CustomItemLayout; it only gives the row its own type for layouts.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row of a settings group: the same title, content text and arrow as CustomItemLayout.
 */
public class GroupItemView extends CustomItemLayout {

    /**
     * No single-argument constructor exists, so the row is built from XML or with attrs.
     */
    public GroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
