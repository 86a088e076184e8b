/*
 * Binds the counter and the feedback field onto a FeedbackActivity by id. Clicks on the submit
 * button go through a debouncing listener that drops rapid repeats, then to onSubmitClick with the
 * clicked view. A missing or wrongly typed view fails with the quoted field name.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class FeedbackActivity_ViewBinding implements Unbinder {

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmitClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
