/*
 * Robolectric tests of MainActivity, SettingsActivity and ShowInfoActivity, all driven through the
 * shared SharedPreferences file "AppPrefs". The helpers returning, start, page and clockText are
 * also used by ClockTextTest and StartApp, so their behaviour is shared across those tests. Posted
 * work and broadcasts only take effect after the main looper is idled, which is why most steps
 * that send or scroll are followed by an idle call.
 */
package com.syleno.riceclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The app's jobs, run through MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", 0);
    }

    /** Settings as a returning user has them: the first-run screen already seen. */
    static SharedPreferences.Editor returning(int clock) {
        // Returns the editor uncommitted so callers can add keys, and the caller must commit. The
        // clock is stored as its index in text form, such as "3".
        return prefs().edit().putString("AppPrefReset", "RESET").putString("AppPrefCountry", "" + clock);
    }

    static MainActivity start() {
        // setup() takes the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page that the pager shows now. */
    static View page(MainActivity main) {
        // A page is in view when its left edge equals the pager's scroll offset; the neighbouring
        // pages sit a page width away. During a scroll no child may match, and the AssertionError
        // below is thrown.
        for (int i = 0; i < main.viewPager.getChildCount(); i++) {
            View child = main.viewPager.getChildAt(i);
            if (child.getLeft() == main.viewPager.getScrollX()) return child;
        }
        throw new AssertionError("no page in view");
    }

    static String clockText(MainActivity main) {
        return ((TextView) page(main).findViewById(R.id.textClock)).getText().toString();
    }

    @Test
    public void firstRunOpensSettingsAndTheNextRunDoesNot() {
        // With empty preferences this is a first run, so the activity starts the settings screen.
        MainActivity first = start();
        Intent settings = shadowOf(first).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Only after SettingsActivity has been set up is AppPrefReset "RESET".
        Robolectric.buildActivity(SettingsActivity.class, settings).setup();
        assertEquals("RESET", prefs().getString("AppPrefReset", null));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The broadcast is only delivered once the main looper idles; after that, clock "0" is
        // stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", prefs().getString("AppPrefCountry", null));
        // The stored reset marker keeps a second start from opening settings.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void swipeSavesTheClockAndWrapsRoundAtBothEnds() {
        returning(0).commit();
        MainActivity main = start();
        // The second hand shows on clock 0 and, as checked below, on clock 3.
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgsecond).getVisibility());
        // One step back from clock 0 lands on item 5 and stores "5".
        swipeTo(main, main.viewPager.getCurrentItem() - 1);
        assertEquals(5, main.viewPager.getCurrentItem());
        assertEquals("5", prefs().getString("AppPrefCountry", null));
        swipeTo(main, 3);
        assertEquals("3", prefs().getString("AppPrefCountry", null));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgsecond).getVisibility());
        // These asserts fix the wrap. Reaching item 7 settles on item 1 with clock "1" stored;
        // reaching item 0 settles on item 6 with clock "0" stored.
        swipeTo(main, 7);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("1", prefs().getString("AppPrefCountry", null));
        swipeTo(main, 0);
        assertEquals(6, main.viewPager.getCurrentItem());
        assertEquals("0", prefs().getString("AppPrefCountry", null));
    }

    /** Scrolls the pager as a finger would, frame by frame, until it comes to rest. */
    static void swipeTo(MainActivity main, int position) {
        // A smooth scroll that advances only as the looper and computeScroll are driven.
        main.viewPager.setCurrentItem(position, true);
        // 60 frames of 16 ms give about a second of scrolling; computeScroll is called by hand
        // because no drawing pass happens to advance the scroller.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.viewPager.computeScroll();
        }
    }

    @Test
    public void minuteTickRebuildsThePagesAfterATripToSettings() {
        returning(2).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A full pause/stop/restart/start/resume cycle, as when the user returns from another
        // screen.
        controller.pause().stop().restart().start().resume();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        View before = page(main);
        // The clock is changed while the activity is running; the tick must pick up the change.
        returning(4).commit();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // A different View object shows that the pages were rebuilt rather than reused.
        assertNotSame(before, page(main));
        assertEquals(4, main.viewPager.getCurrentItem());
    }

    @Test
    public void menuOpensHelpAndSettings() {
        returning(0).commit();
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.information_menu_item);
        assertEquals(ShowInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.settings_menu_item);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAndExitMeFinish() throws Exception {
        returning(0).commit();
        MainActivity main = start();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Taken before the second activity starts, so the thread of the first one, which may still
        // be running, is subtracted below.
        Set<Thread> threads = rotating();
        // The "Exit me" extra makes the activity finish during setup with RESULT_OK.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Exit me", true)).setup();
        MainActivity exit = controller.get();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        // finished without back: its second-hand thread ends with it
        Set<Thread> exitThreads = rotating();
        exitThreads.removeAll(threads);
        // Exactly one new rotating thread belongs to the exiting activity.
        assertEquals(1, exitThreads.size());
        controller.pause().stop().destroy();
        for (Thread thread : exitThreads) {
            // Waits up to three seconds for each thread to end after destroy.
            thread.join(3000);
            assertFalse(thread.isAlive());
        }
    }

    /** The threads that turn a second hand now. */
    static Set<Thread> rotating() {
        Set<Thread> threads = new HashSet<>();
        // A thread counts when any frame of its current stack belongs to a class whose name ends
        // in CountDownRunner.
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) if (frame.getClassName().endsWith("CountDownRunner")) threads.add(thread);
        });
        return threads;
    }

    /** Only the script checkbox that fits the chosen clock shows, at first and after a change. */
    @Test
    public void settingsShowOnlyTheCheckboxOfTheChosenClock() throws Exception {
        // keys[k] belongs to clock k + 1. Clock 4 has none (null), and clock 0 matches no index.
        String[] keys = {"AppPrefSimplified", "AppPrefHiragana", "AppPrefNative", null, "AppPrefAfrica"};
        returning(2).commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        // The order visits all six clocks. Clock 2 comes first because it is the stored setting,
        // so no change is sent for it.
        for (int clock : new int[]{2, 1, 3, 5, 0, 4}) {
            if (clock != 2) {
                Preference country = fragment.findPreference("AppPrefCountry");
                // Calls the listener the way a user's pick would; it must return true for the new
                // value to be accepted.
                assertTrue(country.getOnPreferenceChangeListener().onPreferenceChange(country, "" + clock));
            }
            for (int k = 0; k < keys.length; k++) {
                // For clock 3, for example, only keys[2], AppPrefNative, may be present.
                if (keys[k] != null) assertEquals(clock + " " + keys[k], clock == k + 1, fragment.findPreference(keys[k]) != null);
            }
            // AppPrefPinyan stays present for every clock.
            assertTrue(fragment.findPreference("AppPrefPinyan") != null);
        }
        // back to the screen after the process ended: its fragment opens AppPrefs before anything else does
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // Clearing the framework's static SharedPreferences cache makes the next
        // getSharedPreferences reopen the file. The test passes if the rebuild from saved state
        // does not throw.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        Robolectric.buildActivity(SettingsActivity.class).setup(state);
    }

    @Test
    public void helpPageFollowsTheDeviceLocale() throws Exception {
        // Resource-qualifier strings paired with the asset each should load; Android resources use
        // the old code iw for Hebrew.
        String[][] pages = {{"en", "info.html"}, {"zh-rCN", "info_simplified.html"}, {"zh-rTW", "info_traditional.html"}, {"iw-rIL", "info_hebrew.html"}};
        for (String[] page : pages) {
            RuntimeEnvironment.setQualifiers(page[0]);
            ShowInfoActivity info = Robolectric.buildActivity(ShowInfoActivity.class).setup().get();
            WebView web = info.findViewById(R.id.info_display);
            assertEquals("file:///android_asset/" + page[1], shadowOf(web).getLastLoadedUrl());
            // open throws if the asset is missing, and an empty page fails the assertion.
            assertFalse(new String(info.getAssets().open(page[1]).readAllBytes(), "UTF-8").isEmpty());
        }
    }
}
