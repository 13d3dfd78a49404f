/*
 * Shared test helpers. They drain the main looper, read analytics events and server calls back
 * from Robolectric's ShadowLog under the tags WDUT and ThorServer, read the next started
 * activity's link, and write a shops JSON file whose path goes into the wdb.shops property.
 * newProcess resets the SplashStartUtil singleton by reflection and clears the wdb properties, so
 * each test starts as if the app had just launched.
 */
package com.jalnelix.android.wdb.splash;

import android.content.Intent;
import android.os.Looper;

import com.jalnelix.android.wdb.splash.util.SplashStartUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the main looper, the logged events, the opened links, a shops file for the server. */
final class Jobs {

    static void idle() {
        // Runs every task due now on the main looper; delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each analytics event logged so far, e.g. "follow_done {shopId=1,2}". */
    static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WDUT")) {
            events.add(item.msg);
        }
        return events;
    }

    /** The server calls logged so far whose API name is given. */
    static int calls(String api) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThorServer")) {
            // Matches ".api/" inside the message, so calls("recommend") counts only messages that
            // contain ".recommend/".
            n += item.msg.contains("." + api + "/") ? 1 : 0;
        }
        return n;
    }

    /** The link of the next activity started, or null. */
    static String nextLink() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and it gives null once none are left.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /** Points the server at a file of shops 1..count (ids "1", "2", ...), those given marked followed. */
    static void shops(int count, int... followed) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            boolean isFollowed = false;
            // followed holds 1-based shop numbers; any number above count has no effect.
            for (int f : followed) {
                isFollowed |= f == i;
            }
            // For count 2 with followed 2, this writes {"shopId":"1","shopName":"shop
            // 1","followShop":false},{"shopId":"2",...,"followShop":true}.
            json.append(i > 1 ? "," : "").append("{\"shopId\":\"").append(i).append("\",\"shopName\":\"shop ")
                    .append(i).append("\",\"followShop\":").append(isFollowed).append('}');
        }
        System.setProperty("wdb.shops", file(json.append(']').toString()));
    }

    /** A temporary file holding the text; its path. */
    static String file(String text) throws IOException {
        File file = File.createTempFile("try", null);
        // Removed when the JVM exits, not at the end of the test.
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** SplashStartUtil lives as long as the app's process: each test starts a new one. */
    static void newProcess() throws Exception {
        Field instance = SplashStartUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null.
        instance.set(null, null);
        // Clears the properties tests use to point at shop and config files and to switch on
        // debug.
        System.clearProperty("wdb.shops");
        System.clearProperty("wdb.config");
        System.clearProperty("wdb.debug");
    }
}
