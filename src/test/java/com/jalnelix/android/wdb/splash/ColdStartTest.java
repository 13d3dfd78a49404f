/*
 * Robolectric tests for three things: SplashStartUtil's cached cold-start shop ids and the login
 * hook that sends them; RecommendRequest's business id; and the fake server's paged shop list,
 * read from the file Jobs writes. Calls go through the ThorManager proxy to ThorServer. Results
 * are read from the server's recorded state and from the ThorServer log that Jobs.calls counts.
 */
package com.jalnelix.android.wdb.splash;

import com.fenvolin.qualator.buyer.util.FileUtil;
import com.jalnelix.android.lib.protocol.thor.ThorCallback;
import com.jalnelix.android.lib.protocol.thor.ThorException;
import com.jalnelix.android.lib.protocol.thor.ThorManager;
import com.jalnelix.android.lib.protocol.thor.ThorServer;
import com.jalnelix.android.lib.protocol.thor.ThorStatus;
import com.jalnelix.android.wdb.splash.model.NewUserShopBean;
import com.jalnelix.android.wdb.splash.request.RecommendRequest;
import com.jalnelix.android.wdb.splash.request.SplashPageRequest;
import com.jalnelix.android.wdb.splash.util.SplashStartUtil;
import com.jalnelix.login.WdLogin;
import com.jalnelix.login.model.response.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashSet;

import splash.service.SaveNewUserTagService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cold start, the recommend business id and the server replacement's shops, through SplashStartUtil and the Thor proxy. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    @Test
    public void cachedShopsAreCollectedOnceAtTheNextLogin() throws Exception {
        // Three shops, none of them marked followed in the file.
        Jobs.shops(3);
        // The cached value is a bracketed, comma-separated list of ids.
        SplashStartUtil.getInstance().saveColdStartString("[1, 2]");
        SplashStartUtil.getInstance().registerLoginCallBack();
        // Registered twice, yet the asserts below still see only one send.
        SplashStartUtil.getInstance().registerLoginCallBack();
        Jobs.idle();
        // Nothing is sent before a login.
        assertEquals(0, Jobs.calls("collectShops"));

        // Two logins still give one collectShops call for ids 1 and 2, after which the cached
        // string is set back to empty.
        WdLogin.getInstance().login(new LoginResponse());
        WdLogin.getInstance().login(new LoginResponse());
        Jobs.idle();
        assertEquals(1, Jobs.calls("collectShops"));
        assertEquals(new LinkedHashSet<>(Arrays.asList("1", "2")), ThorServer.get().followed);
        assertEquals("", FileUtil.loadString(RuntimeEnvironment.getApplication(), SplashStartUtil.NEW_USER_FOLLOW_SHOPS_KEY));

        // Page 1 shows shops 1 and 2 as followed because the server recorded them; shop 3 is not.
        NewUserShopBean page = page(1, 20);
        assertEquals(3, page.shopList.size());
        assertTrue(page.shopList.get(0).isCollected());
        assertTrue(page.shopList.get(1).isCollected());
        assertFalse(page.shopList.get(2).isCollected());
    }

    @Test
    public void loggedInAlreadySendsAtOnceAndNothingCachedSendsNothing() {
        // When already logged in, registering sends at once with no idle, but only if something is
        // cached.
        WdLogin.getInstance().login(new LoginResponse());
        SplashStartUtil.getInstance().registerLoginCallBack();
        assertEquals(0, Jobs.calls("collectShops"));

        SplashStartUtil.getInstance().saveColdStartString("[7]");
        SplashStartUtil.getInstance().registerLoginCallBack();
        assertEquals(1, Jobs.calls("collectShops"));
        assertTrue(ThorServer.get().followed.contains("7"));
    }

    @Test
    public void coldStartStringGivesTheTrimmedIds() {
        SplashStartUtil util = SplashStartUtil.getInstance();
        // isShowColdStart reflects whether a non-empty string is stored.
        assertFalse(util.isShowColdStart());
        assertTrue(util.getCollectShopIds().isEmpty());
        util.saveColdStartString("[12, 34]");
        assertTrue(util.isShowColdStart());
        // Spaces after commas are trimmed: "[12, 34]" gives "12" and "34".
        assertEquals(Arrays.asList("12", "34"), util.getCollectShopIds());
        // Saving "" turns the cold start off again.
        util.saveColdStartString("");
        assertFalse(util.isShowColdStart());
    }

    @Test
    public void businessIdFollowsTheDebugBuild() {
        assertEquals("148", new RecommendRequest().getBusinessId());
        // With wdb.debug set to true the id becomes 182. The property is left set, and newProcess
        // clears it before the next test.
        System.setProperty("wdb.debug", "true");
        assertEquals("182", new RecommendRequest().getBusinessId());
    }

    @Test
    public void shopsArePagedAndAnUnreadableFileFails() throws Exception {
        // 45 shops at 20 per page: page 3 holds shops 41 to 45, five in all, and page 4 is empty.
        Jobs.shops(45);
        NewUserShopBean third = page(3, 20);
        assertEquals(5, third.shopList.size());
        assertEquals("41", third.shopList.get(0).getShopId());
        assertTrue(page(4, 20).isEmpty());

        // A path to a file that doesn't exist makes the shop call fail.
        System.setProperty("wdb.shops", "/no/such/shops.json");
        final ThorException[] failure = new ThorException[1];
        service().getNewUserShops(request(1, 20), new ThorCallback<NewUserShopBean>() {
            public void onSuccess(ThorStatus status, NewUserShopBean model) {
            }

            public void onFailure(ThorException e) {
                failure[0] = e;
            }
        });
        // The failure isn't delivered during the call; it only arrives once the looper is idled.
        assertNull(failure[0]);
        Jobs.idle();
        // The error description names the unreadable path.
        assertTrue(failure[0].getDescription().contains("/no/such/shops.json"));
    }

    /**
     * Runs one page request to completion: idling delivers the callback, and any failure fails the
     * test.
     */
    private static NewUserShopBean page(int page, int limit) {
        // A one-element array, so the anonymous callback can hand its result back.
        final NewUserShopBean[] answer = new NewUserShopBean[1];
        service().getNewUserShops(request(page, limit), new ThorCallback<NewUserShopBean>() {
            public void onSuccess(ThorStatus status, NewUserShopBean model) {
                answer[0] = model;
            }

            public void onFailure(ThorException e) {
                throw new AssertionError(e.getDescription());
            }
        });
        Jobs.idle();
        return answer[0];
    }

    private static SplashPageRequest request(int page, int limit) {
        SplashPageRequest request = new SplashPageRequest();
        request.page = page;
        request.limit = limit;
        return request;
    }

    private static SaveNewUserTagService service() {
        return ThorManager.getInstance().getService(SaveNewUserTagService.class);
    }
}
