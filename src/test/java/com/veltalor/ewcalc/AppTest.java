/*
 * Base for the UI tests: it runs them under Robolectric and drives MainActivity the way a user
 * would. start builds a resumed activity, and open builds one if needed, picks a page from the
 * options menu and lets the pager settle. The lookup helpers search only the view of the fragment
 * now shown, so ids used on several pages (et_h1, et_distance) always resolve to the page on
 * screen. calculate presses the activity's button and reads the result line straight away.
 */
package com.veltalor.ewcalc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Drives MainActivity as a user does: pages are picked from the options menu, fields are typed
 * into and Calculate is pressed on the page the pager shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Both fields are null until start or open runs; JUnit makes a new instance for each test, so
     * no activity carries over between tests.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    protected void open(int page) {
        if (activity == null) {
            start();
        }
        // The menu item id is the page index, so open(3) shows pager item 3.
        shadowOf(activity).clickMenuItem(page);
        // One second of looper time lets the smooth scroll finish and the new page's fragment
        // create its view before page() is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected View page() {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // requireView throws if the fragment shown has no view yet, for example when the looper
        // has not been idled after a page change.
        return ((PagerAdapter) pager.getAdapter()).getCurrentFragment().requireView();
    }

    protected <T extends View> T view(int id) {
        return page().findViewById(id);
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void select(int spinner, int position) {
        ((Spinner) view(spinner)).setSelection(position);
        // Runs the queued selection callback, so the page reacts to the new position before the
        // next step.
        idle();
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * The result is read with no idling, so this relies on the click handler writing the result
     * line at once.
     */
    protected String calculate() {
        activity.findViewById(R.id.calculate).performClick();
        return result();
    }

    protected TextView resultLine() {
        return activity.findViewById(R.id.tv_result);
    }

    protected String result() {
        return resultLine().getText().toString();
    }

    protected String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    protected String formula() {
        return text(R.id.math_view);
    }

    /**
     * Builds the line a failed check produces: the calc_error text, " - ", then the reason text.
     */
    protected String error(int reason) {
        return activity.getString(R.string.calc_error) + " - " + activity.getString(reason);
    }

    protected void idle() {
        // Unlike idleFor, this runs only the tasks already due and does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
