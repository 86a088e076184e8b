/*
 * Item row that inflates a title view and a content view into itself and fills them from the
 * itemTitle and itemContent XML attributes. setTitle and setContent can overwrite both later.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvalor.framework.R;

public class CustomItemLayout extends ConstraintLayout {

    public TextView  titleView;
    public TextView  contentView;

    public CustomItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public CustomItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    /**
     * The views are found before the attributes are read so the values can be applied at once. A
     * missing or empty attribute leaves the text the inflated layout already holds. The TypedArray
     * is recycled once both values are read.
     */
    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_item_layout, this, true);
        this.titleView = this.findViewById(R.id.tv_item_title);
        this.contentView = this.findViewById(R.id.tv_content);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomItemLayout);

        final CharSequence title = a.getText(R.styleable.CustomItemLayout_itemTitle);
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }

        CharSequence content = a.getText(R.styleable.CustomItemLayout_itemContent);
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
        }

        a.recycle();
    }

    public void setContent(String content) {
        this.contentView.setText(content);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
