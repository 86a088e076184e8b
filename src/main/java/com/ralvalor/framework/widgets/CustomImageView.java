/*
 * Subclass of Fresco's SimpleDraweeView that adds no behaviour. Every constructor hands its
 * arguments unchanged to the matching superclass constructor. So it works wherever that view does:
 * in code with a hierarchy, or in XML with attributes, a default style attribute or a style
 * resource.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class CustomImageView extends SimpleDraweeView {
    public CustomImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
