/*
 * Collects feedback text. A live counter tracks the length of the entry. The submit button refuses
 * an empty entry; otherwise it confirms with a toast and closes the screen.
 */
package com.ralvalor.worldzs.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.BaseTopActivity;

import java.util.Locale;

public class FeedbackActivity extends BaseTopActivity {

    @BindView(R.id.et_feedback)
    public EditText etFeedback;
    @BindView(R.id.tv_count)
    public TextView tvCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setPageTitle(R.string.feedback);
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the counter always shows the current length; 37
                // characters shows 37/200. The 200 is display text only and is not checked here.
                tvCount.setText(String.format(Locale.getDefault(), "%d/200", s.length()));
            }
        });
        
    }

    @OnClick(R.id.bt_submit)
    public void onSubmitClick(View view) {
        // TextUtils.isEmpty rejects only zero length, so text made of whitespace alone counts as
        // content.
        if (TextUtils.isEmpty(etFeedback.getText())) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "反馈成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

}
