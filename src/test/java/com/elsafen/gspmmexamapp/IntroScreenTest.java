/*
 * Robolectric tests of intro_screen. The first presses next three times to walk its four slides,
 * collects every slide title into a set, and checks which controls are visible on the last page
 * and after moving back. The second presses get-started and checks that the intro flag is saved
 * under splash's preference keys, that login is launched and that the activity finishes.
 */
package com.elsafen.gspmmexamapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest {

    @Test
    public void nextPagesThroughFourSlidesToGetStarted() {
        intro_screen activity = Robolectric.buildActivity(intro_screen.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.intropager);
        View next = activity.findViewById(R.id.nextbtn);
        View tabs = activity.findViewById(R.id.introtab);
        View getStarted = activity.findViewById(R.id.get_started);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, getStarted.getVisibility());

        Set<String> titles = new HashSet<>();
        for (int page = 1; page <= 3; page++) {
            next.performClick();
            // Runs pending main-looper work so the page change and any visibility updates it
            // triggers have happened before the assertions read them.
            shadowOf(getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            // A ViewPager keeps only the current page and its neighbours as children, so titles
            // are gathered from whatever children exist at each step; the set drops repeats.
            for (int i = 0; i < pager.getChildCount(); i++) {
                titles.add(((TextView) pager.getChildAt(i).findViewById(R.id.intro_title)).getText().toString());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("Get an overview of your grasp \nover the concepts",
                "Now evaluate your progress \nin your academics .",
                "Get evaluated by your teachers and \nenhance your performance",
                "Compare yourself with your \nfellow competitors")), titles);
        assertEquals(View.VISIBLE, getStarted.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.INVISIBLE, tabs.getVisibility());

        // Moving back to index 2 must hide get-started and show next and the tabs again, so
        // visibility follows the current page rather than whether the end was once reached.
        pager.setCurrentItem(2);
        assertEquals(View.INVISIBLE, getStarted.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void getStartedSavesIntroStateAndOpensLogin() {
        intro_screen activity = Robolectric.buildActivity(intro_screen.class).setup().get();
        activity.findViewById(R.id.get_started).performClick();
        // The default is false, so this passes only if the click stored true.
        assertTrue(activity.getSharedPreferences(splash.MYPREF, Context.MODE_PRIVATE)
                .getBoolean(splash.INTRO_STATE, false));
        assertEquals(login.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
