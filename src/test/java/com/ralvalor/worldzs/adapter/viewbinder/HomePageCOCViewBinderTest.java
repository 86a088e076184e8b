package com.ralvalor.worldzs.adapter.viewbinder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.adapter.viewbinder.COCItemViewBinder.COCViewHolder;
import com.ralvalor.worldzs.adapter.viewbinder.HomePageCOCViewBinder.HomePageCOCViewHolder;
import com.ralvalor.worldzs.bean.COCListBean;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.activity.MyCOCActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chamber grid row of the headline and follow feeds on the News tab. */
@RunWith(RobolectricTestRunner.class)
public class HomePageCOCViewBinderTest {
    private static int mobiles;

    @Before
    public void setUp() {
        TestServer.url();
        SharedPrefs.instance = null;
        UserSession.instance = null;
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        ServiceFactory.getCommonService();
        ServiceFactory.cookieJar.clear();
    }

    private static void login() {
        String mobile = "1390003" + String.format("%04d", 1000 + mobiles++);
        ServiceFactory.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject user = ServiceFactory.getCommonService().login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
        UserSession.getInstance().setUserInfo(JsonUtils.fromJsonObject(user, UserInfo.class));
    }

    /** Shows the News tab page (0 follow, 1 headline) and returns the tile of its chamber grid. */
    private static COCViewHolder tile(MainActivity main, int page, int position) {
        TestServer.waitFor(() -> main.newsFragment.channelFragments.size() > 1);
        main.newsFragment.vpContainer.setCurrentItem(page);
        View root = main.newsFragment.channelFragments.get(page).getView();
        RecyclerView list = root.findViewById(com.ralvalor.worldzs.R.id.recycler_view);
        int[] row = {-1};
        TestServer.waitFor(() -> {
            List<?> items = ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
            for (int i = 0; row[0] < 0 && i < items.size(); i++) {
                if (items.get(i) instanceof COCListBean) {
                    row[0] = i;
                    list.scrollToPosition(i);
                }
            }
            return row[0] >= 0 && list.findViewHolderForAdapterPosition(row[0]) != null
                    && ((HomePageCOCViewHolder) list.findViewHolderForAdapterPosition(row[0])).mRecyclerView.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView grid = ((HomePageCOCViewHolder) list.findViewHolderForAdapterPosition(row[0])).mRecyclerView;
        return (COCViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void headlineGridFollowsAfterLoginAndOpensTheChamber() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        COCViewHolder tile = tile(main, 1, 0);
        assertEquals("关注", tile.tvCocName.getText().toString());
        tile.tvCocName.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login();
        tile.tvCocName.performClick();
        TestServer.waitFor(() -> "已关注".equals(tile(main, 1, 0).tvCocName.getText().toString()));
        assertEquals(1, ServiceFactory.getCommonService().fetchCOCDetail(1).blockingFirst().optJSONObject("chamber").optInt("followed"));

        tile(main, 1, 0).civIcon.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(COCDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", -1));
    }

    @Test
    public void followFeedGridEndsWithTheMoreTile() {
        login();
        ServiceFactory.getCommonService().followCOC(2, 1).blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("已关注", tile(main, 0, 0).tvCocName.getText().toString());
        COCViewHolder more = tile(main, 0, 1);
        assertEquals("更多关注", more.tvCocName.getText().toString());
        more.civIcon.performClick();
        assertEquals(MyCOCActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tile(main, 0, 0).tvCocName.performClick();
        TestServer.waitFor(() -> "关注".equals(tile(main, 0, 0).tvCocName.getText().toString()));
        assertEquals(0, ServiceFactory.getCommonService().fetchFollowList(1, 15).blockingFirst().optJSONArray("list").length());
    }
}
