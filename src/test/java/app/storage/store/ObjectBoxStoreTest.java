/*
 * Checks that a logged-in user is kept in the ObjectBox store and that logout clears every place
 * holding a login. setUp removes the stored users and banners. The case saves a user through
 * UserSession and reads it back through a new UserSession built from the store. It then seeds a
 * session cookie and a QQ token and checks that logout removes the user, the cookie and the token.
 */
package app.storage.store;

import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.BannerBean;
import com.ralvalor.worldzs.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.core.session.UserSession;
import app.network.api.ServiceFactory;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ObjectBoxStoreTest {

    @Before
    public void setUp() {
        // The API client, should logout be the first to load it, points at the test server as in
        // the other tests; static state lives on from test to test in this JVM.
        TestServer.restartWithNoUser();
        ObjectBoxStore.store.boxFor(BannerBean.class).removeAll();
    }

    @Test
    public void loginIsKeptInTheStoreUntilLogout() {
        UserInfo user = new UserInfo();
        user.setId(42);
        user.setNickname("Li Hua");
        user.setToken("token-42");
        UserSession.getInstance().setUserInfo(user);
        // ObjectBox assigns an id when it puts an object, so a nonzero storeId shows the user was
        // written to the box.
        assertNotEquals(0, user.storeId);

        // This is a new UserSession rather than the singleton, so every value checked below must
        // have come back from the store.
        UserSession fresh = new UserSession();
        assertTrue(fresh.isLoggedIn());
        assertEquals("token-42", fresh.userInfo.getToken());
        assertEquals("Li Hua", fresh.userInfo.getNickname());
        assertEquals(42, fresh.userInfo.getId());
        assertEquals(user.storeId, fresh.userInfo.storeId);

        // A cookie is written straight into the jar's preferences under a host key, so logout has
        // one to clear.
        ServiceFactory.cookieJar.store.edit()
                .putStringSet("api.appdomain.example", Collections.singleton("sid=1; path=/")).commit();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // A stored QQ token, so the isAuthValid check below shows that logout also ends the
        // third-party login.
        qq.getDb().putToken("qq-token");

        fresh.logout();
        assertFalse(fresh.isLoggedIn());
        // A new session built after logout finds no user left in the store.
        assertFalse(new UserSession().isLoggedIn());
        assertTrue(ServiceFactory.cookieJar.store.getAll().isEmpty());
        assertFalse(qq.isAuthValid());
    }
}
