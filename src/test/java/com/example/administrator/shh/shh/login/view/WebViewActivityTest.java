/*
 * Robolectric tests for WebViewActivity, which is opened with the extras "s" for the header title
 * and "type" for what to load. One local Backend runs for the whole class. The topic test first
 * breaks the connection by pointing the HTTP proxy port at a port that is free and closed, so that
 * the error panel appears. It then restores the port and presses Refresh, and checks the loaded
 * address and its content. The CFDA test reads the loaded address straight after setup, without
 * waiting on the backend.
 */
package com.example.administrator.shh.shh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.Backend;

/** Text pages by topic code (J9), the fixed CFDA page, and the error panel with Refresh. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Started once before the tests and stopped once after them, so both tests share it.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the activity through create, start and resume. The title comes from "s", and "type"
     * selects the page: "1" with a topic name loads a topic page, and "0" with CFDA loads the
     * fixed search page.
     */
    private static WebViewActivity open(String s, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("s", s).putExtra("type", type);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String title(WebViewActivity page) {
        return ((TextView) page.findViewById(R.id.head_title)).getText().toString();
    }

    /**
     * The WebView shadow records each loadUrl call, and this reads the last one. It is null until
     * the activity loads anything, and the topic test waits on that null.
     */
    private static String loaded(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void topicPageLoadsAfterAnErrorAndRefresh() throws Exception {
        // no backend reachable: the error panel shows
        String port = System.getProperty("http.proxyPort");
        // Port 0 makes the OS pick a free port. try-with-resources closes the socket straight
        // away, so proxied requests to that port are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
        }
        WebViewActivity page = open("关于我们", "1");
        View error = page.findViewById(R.id.network_error);
        Backends.await(() -> error.getVisibility() == View.VISIBLE);
        // The saved proxy port is restored before Refresh so the second attempt reaches the
        // backend.
        System.setProperty("http.proxyPort", port);

        page.findViewById(R.id.Refresh).performClick();
        // The failed first attempt left no loaded URL, so a non-null value marks the load that
        // Refresh triggered.
        Backends.await(() -> loaded(page) != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("关于我们", title(page));
        assertEquals("http://image.mall.example/topic/about.html", loaded(page));
        // The loaded address is fetched over java.net.URL so the served topic content is checked
        // as well as the address. The "\\A" delimiter makes Scanner return the whole stream as one
        // token.
        try (InputStream in = new URL(loaded(page)).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("客服电话"));
        }
    }

    @Test
    public void cfdaPageIsTheFixedSearchPage() {
        // Type "0" selects the fixed search page, which is shown at once with no network call
        // awaited.
        WebViewActivity page = open("CFDA", "0");
        assertEquals("CFDA", title(page));
        assertEquals("http://app1.sfda.gov.cn/datasearch/face3/dir.html", loaded(page));
    }
}
