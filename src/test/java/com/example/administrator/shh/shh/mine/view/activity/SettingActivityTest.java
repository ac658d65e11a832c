/*
 * Drives the settings screen in Robolectric against a backend started once for the class. A
 * logged-in member with a 3 MB file in the app cache opens the screen and checks its title,
 * version and cache size. The test then follows about-us, confirms clearing the cache, and
 * confirms logout. The private stat helper posts to the member-status endpoint with the saved
 * session cookie, so the test can see the server end the session, not only the local member data
 * going away.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.view.WebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/** Settings: cache size and version, clearing the cache, about us, and logging out (the server session ends). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Shared by the class hooks: set before any test runs and stopped after the last one, so every
     * test in the class talks to this one backend.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Must run before any login, because the login and the screen's own requests both need the
        // running backend.
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void clearsTheCacheAndLogsOut() throws Exception {
        // Logs in first, so a member with a cookie and a member id is stored for the screen and
        // for the stat calls later.
        Backends.login("13800000000", "abc123");
        // Writes straight into the application's cache directory, the same directory the screen
        // measures and clears.
        try (OutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.bin"))) {
            // 3 << 20 is 3 × 1,048,576 = 3,145,728 bytes, which the screen shows below as
            // "3.00MB".
            out.write(new byte[3 << 20]);
        }
        // setup() carries the activity through create, start and resume, so its views are filled
        // when they are read.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", ((TextView) setting.findViewById(R.id.head_title)).getText().toString());
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.code)).getText().toString());
        assertEquals("3.00MB", ((TextView) setting.findViewById(R.id.cache)).getText().toString());

        setting.findViewById(R.id.about_us).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("s"));

        setting.findViewById(R.id.clear_image).performClick();
        // Both confirmations here are PopupWindows, so the test takes the latest popup from the
        // application shadow rather than an AlertDialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确认清除缓存？", ((TextView) popup.getContentView().findViewById(R.id.textpopup)).getText().toString());
        popup.getContentView().findViewById(R.id.yes).performClick();
        // Runs whatever the yes click left queued on the main looper, so the dismissal, the toast
        // and the file removal are in place before they are asserted.
        shadowOf(getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals("已清除缓存！", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(setting.getCacheDir(), "img.bin").exists());

        // Cookie and member id are read before logout, because the stored member is gone
        // afterwards (asserted null below) and the server check still needs them.
        String cookie = UserInfoUtil.getInstance().getUser(setting).getCookieId();
        String memid = UserInfoUtil.getInstance().getUser(setting).getMemid();
        // Baseline: with the live session the status call answers "0", so the later "7" can only
        // come from the logout.
        assertEquals("0", stat(cookie, memid));
        setting.findViewById(R.id.login_out).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确认要离开？", ((TextView) popup.getContentView().findViewById(R.id.textpopup)).getText().toString());
        popup.getContentView().findViewById(R.id.yes).performClick();
        // The yes click finishes the screen and clears the member without any looper idling; only
        // the server side is awaited afterwards.
        assertTrue(setting.isFinishing());
        assertNull(UserInfoUtil.getInstance().getUser(setting));
        // the server ended the session: the old cookie no longer counts as logged in
        Backends.await(() -> "7".equals(stat(cookie, memid)));
    }

    /** The code of mbMem_stat.do asked with the given session cookie. */
    private static String stat(String cookie, String memid) throws Exception {
        // A plain HttpURLConnection outside the app, so the answer reflects only the server's view
        // of the cookie.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.shop.example/mbMem_stat.do").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Sends the stored cookie value verbatim as the cookie header; it is the only thing tying
        // this request to the member's session.
        c.setRequestProperty("cookie", cookie);
        // With doOutput set, memid goes out as the POST body; getInputStream then completes the
        // request and reads the reply.
        c.getOutputStream().write(("memid=" + memid).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes Scanner return the whole body as one token, which is parsed
            // as JSON; a reply without a code field makes getString throw.
            return new org.json.JSONObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("code");
        }
    }
}
