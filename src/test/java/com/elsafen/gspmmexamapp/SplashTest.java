/*
 * Robolectric tests of which screen splash opens once its delay ends, based on stored preferences.
 * With no saved intro flag it opens intro_screen. With the flag and account state 0 it opens
 * login, and with state 1 it opens MainActivity.
 */
package com.elsafen.gspmmexamapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private String screenAfterDelay() {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        // Advancing 2900 ms and then 100 ms more pins the hand-off between 2.9 and 3 seconds:
        // nothing has started before that, and afterwards the next screen has started and splash
        // is finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void save(int accountState) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both values are stored before the activity is built and
        // reads them.
        context.getSharedPreferences(splash.MYPREF, Context.MODE_PRIVATE).edit()
                .putBoolean(splash.INTRO_STATE, true).commit();
        context.getSharedPreferences(constants.SHARED_PREF, Context.MODE_PRIVATE).edit()
                .putInt(constants.PREF_KEY_ACCOUNT, accountState).commit();
    }

    @Test
    public void firstTimeUserSeesIntro() {
        assertEquals(intro_screen.class.getName(), screenAfterDelay());
    }

    @Test
    public void userWhoSawIntroLogsIn() {
        save(0);
        assertEquals(login.class.getName(), screenAfterDelay());
    }

    @Test
    public void signedInUserGoesHome() {
        save(1);
        assertEquals(MainActivity.class.getName(), screenAfterDelay());
    }
}
