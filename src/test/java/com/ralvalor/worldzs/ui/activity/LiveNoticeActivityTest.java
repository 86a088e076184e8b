/*
 * Opens the live-notice screen with a list of upcoming lives, sent the way the video tab would
 * send it. The list comes from the test server's activity list, is written into an intent, and is
 * rebuilt from a parcel. The tests check the title, the rows, the start-time text, that a row
 * opens the player, and that an empty list closes the screen.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.VideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.net.JsonUtils;
import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveNoticeActivityTest {

    @Before
    public void setUp() {
        // Called only for its side effects, before the service request and the activity run.
        TestServer.url();
    }

    /** As the video tab's banner starts it, the list carried across in a parcel as Android does. */
    private static LiveNoticeActivity open(ArrayList<VideoBean> notices) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNoticeActivity.class)
                .putParcelableArrayListExtra("data", notices);
        // The round trip through a Parcel makes VideoBean's parcelable code write and read every
        // field, just as passing the list between screens does.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The position is rewound to 0 so that createFromParcel reads from the start of what
        // writeToParcel wrote.
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(LiveNoticeActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    @Test
    public void listsTheUpcomingLivesAndARowOpensThePlayer() {
        // Takes the "yugao_list" array from the first page of 10 items and keeps the same beans
        // used to build the intent, so later assertions can compare against them.
        ArrayList<VideoBean> notices = new ArrayList<>(JsonUtils.fromJsonArray(ServiceFactory.getCommonService()
                .fetchActivityList(1, 10).blockingFirst().optJSONArray("yugao_list"), VideoBean.class));
        LiveNoticeActivity activity = open(notices);
        assertEquals("直播预告", activity.titleView.getText().toString());
        // The RecyclerView creates no children until it is laid out.
        TestServer.layOut(activity.mRecyclerView);
        // Two rows appear, one for each upcoming live in the server data.
        assertEquals(2, activity.mRecyclerView.getChildCount());
        View row = activity.mRecyclerView.getChildAt(1);
        assertEquals("青年企业家对话", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // For a start time like "2024-05-01 19:30:00", substring(5, 7) gives "05" and substring(8,
        // 10) gives "01", so the label should read "05月01 19:30".
        String start = notices.get(1).getLiveStartAt();
        assertEquals(start.substring(5, 7) + "月" + start.substring(8, 10) + " 19:30",
                ((TextView) row.findViewById(R.id.tv_living_status)).getText().toString());

        row.performClick();
        Intent play = started(activity, PlayVideoActivity.class);
        // The second row's click passes that video's id as "videoId"; -1 as the default means a
        // missing extra fails the check.
        assertEquals(203, play.getIntExtra("videoId", -1));
    }

    @Test
    public void closesWithoutNotices() {
        // An empty list makes the screen finish during setup.
        assertTrue(open(new ArrayList<>()).isFinishing());
    }
}
