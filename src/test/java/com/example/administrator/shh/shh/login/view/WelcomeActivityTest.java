/*
 * One test walks the launch flow from start to end. A first WelcomeActivity shows a three-page
 * guide, and its last page's button starts MainActivity and finishes the guide. Each of
 * MainActivity's five tabs is then selected and its fragment checked. A second WelcomeActivity in
 * the same test, run after the first pass has left its flag behind, goes to SplashActivity
 * instead, and the splash's delayed start leads to MainActivity. The steps depend on that shared
 * state, so their order matters.
 */
package com.example.administrator.shh.shh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;

/** The first job: the first launch's guide pages lead into MainActivity and its five tabs; a later launch goes through the splash. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Local backend, started once before the test and stopped after it.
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

    @Test
    public void firstLaunchGuidesIntoTheTabsAndLaterLaunchesGoThroughTheSplash() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.viewpage);
        assertEquals(3, pager.getAdapter().getCount());
        // the page indicators (the pages' own buttons share their ids)
        View one = welcome.one;
        View two = welcome.two;
        // Selecting page 1 and then idling the main looper lets the page-change callback run. The
        // first indicator then hides and the second one shows.
        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, one.getVisibility());
        assertEquals(View.VISIBLE, two.getVisibility());
        // On the last page the second indicator hides as well.
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, two.getVisibility());
        // The view with id three sits on the last guide page, and clicking it ends the guide.
        welcome.findViewById(R.id.three).performClick();

        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // MainActivity is built from the captured intent so it receives exactly what
        // WelcomeActivity sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertVisible(main, "indexFragmentTag");
        // Tabs and tags are paired by index. The index tab comes last, so switching back to it
        // checks that an already created fragment is shown again.
        int[] tabs = {R.id.guide, R.id.consult, R.id.shoppingCar, R.id.mine, R.id.index};
        String[] tags = {"guideFragmentTag", "consultFragmentTag", "shoppingFragmentTag", "mineFragmentTag", "indexFragmentTag"};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            assertVisible(main, tags[i]);
        }

        // the flag the first pass wrote sends a later launch through SplashActivity to MainActivity
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing clears the flag written during the guide, so this launch skips the guide and
        // starts SplashActivity.
        next = shadowOf(again).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // The paused main looper's clock is moved forward five seconds so the splash's delayed
        // start runs. The delay must fit within that span.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Idles first so pending fragment transactions commit. The fragment must then exist, be added,
     * not be hidden and have a view, and the tag is used as the failure message.
     */
    private static void assertVisible(MainActivity main, String tag) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertTrue(tag, fragment.isAdded());
        assertFalse(tag, fragment.isHidden());
        assertNotNull(tag, fragment.getView());
    }
}
