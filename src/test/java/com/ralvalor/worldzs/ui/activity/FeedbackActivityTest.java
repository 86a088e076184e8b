/*
 * Drives the feedback screen through two submits, an empty one and a filled one, and reads the
 * toast and the screen's finishing state after each.
 */
package com.ralvalor.worldzs.ui.activity;

import com.ralvalor.worldzs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void countsTheTextAndRefusesAnEmptyOne() {
        reset();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        tap(screen.findViewById(R.id.bt_submit));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Typing five characters updates the counter to "5/200", which is the current length over
        // a 200-character limit, without any further action.
        screen.etFeedback.setText("页面很好用");
        assertEquals("5/200", screen.tvCount.getText().toString());
        // The same button that showed the empty-content toast now sends the text, and the screen
        // finishes on success.
        tap(screen.findViewById(R.id.bt_submit));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
