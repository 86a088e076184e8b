package com.ralvalor.framework.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvalor.framework.R;

/**
 * A row of a settings group: a title, a content text at the end and an arrow. Like
 * CustomItemLayout, it takes itemTitle and itemContent.
 */
public class GroupItemView extends ConstraintLayout {

    public TextView titleView;
    public TextView contentView;

    public GroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public GroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.group_item_view, this, true);
        this.titleView = this.findViewById(R.id.tv_group_title);
        this.contentView = this.findViewById(R.id.tv_group_content);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupItemView);
        final CharSequence title = a.getText(R.styleable.GroupItemView_itemTitle);
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        final CharSequence content = a.getText(R.styleable.GroupItemView_itemContent);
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
