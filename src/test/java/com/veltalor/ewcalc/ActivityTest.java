/*
 * Checks MainActivity's own behaviour, not the formulas of its pages, through AppTest's helpers.
 * Each test builds a fresh activity with start or open, acts on it, then reads the action-bar
 * title, the pager's current item, the Calculate button's visibility, the result line and its
 * colour, and the page index kept in the activity's private preferences. The tests rely on a menu
 * item's id being the same as its pager index, and on the main looper being advanced by hand for
 * scrolls and the back-press window.
 */
package com.veltalor.ewcalc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The activity's jobs: start page, menu, swipe, restart, Calculate and its colours, double back,
 * and the formula line.
 */
public class ActivityTest extends AppTest {

    private ViewPager pager() {
        return activity.findViewById(R.id.view_pager);
    }

    private int calculateVisibility() {
        return activity.findViewById(R.id.calculate).getVisibility();
    }

    /**
     * Falls back to -1 when the key is absent, so a test in which no page was ever stored cannot
     * pass by matching a default 0.
     */
    private int storedPage() {
        return activity.getPreferences(Context.MODE_PRIVATE).getInt("default page", -1);
    }

    @Test
    public void a1StartsOnTheAboutPageWithoutCalculate() {
        start();
        assertEquals(activity.getString(R.string.page_about), title());
        // Index 0 has no inputs, so Calculate is hidden there; the tests of pages 1 and up expect
        // it to be visible.
        assertEquals(View.GONE, calculateVisibility());
        assertEquals("Версия 2.14", text(R.id.textViewVersion));
    }

    @Test
    public void a2MenuListsThePagesAndPicksOne() {
        start();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Page 0 has no menu item: the 24 items have ids 1 to 24 and the titles "n. " plus the
        // page name.
        assertEquals(24, menu.size());
        assertEquals(1, menu.getItem(0).getItemId());
        assertEquals("1. " + activity.getString(R.string.page_direct_vision), menu.getItem(0).getTitle().toString());
        assertEquals(24, menu.getItem(23).getItemId());

        // Filled beforehand so that the empty result checked below shows that changing page clears
        // the line.
        resultLine().setText("old");
        open(3);
        assertEquals("3. " + activity.getString(R.string.page_hz), title());
        assertEquals(3, pager().getCurrentItem());
        assertEquals("", result());
        assertEquals(View.VISIBLE, calculateVisibility());
        // Picking a page stores its index, and a restart (a4) reads it back.
        assertEquals(3, storedPage());
    }

    @Test
    public void a3SwipeShowsTheNextPage() {
        open(1);
        resultLine().setText("old");
        ViewPager pager = pager();
        // a frame drawn after the menu's smooth scroll brings the pager to rest on page 1
        pager.computeScroll();
        pager.beginFakeDrag();
        // A drag to the left over 70% of the width passes the halfway point, so the pager settles
        // on the next page, 2; idleFor lets that settling run.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("2. " + activity.getString(R.string.page_dbm), title());
        assertEquals("", result());
        assertEquals(2, storedPage());
    }

    @Test
    public void a4RestartOpensThePageLastShown() {
        open(7);
        // Ends the first activity before start builds a second one, which has to find page 7 in
        // the preferences written by open(7).
        controller.pause().stop().destroy();
        start();
        assertEquals("7. " + activity.getString(R.string.page_time), title());
        assertEquals(7, pager().getCurrentItem());
        assertEquals(View.VISIBLE, calculateVisibility());
    }

    @Test
    public void a5CalculateShowsResultsWhiteErrorsRedAndExceptions() {
        open(1);
        type(R.id.et_h1, "100");
        calculate();
        assertEquals(ContextCompat.getColor(activity, R.color.white), resultLine().getCurrentTextColor());
        // A negative height is out of range, so an invalid_params error replaces the result and
        // the line turns red.
        type(R.id.et_h1, "-1");
        assertEquals(error(R.string.invalid_params), calculate());
        assertEquals(ContextCompat.getColor(activity, R.color.red), resultLine().getCurrentTextColor());

        open(8);
        click(R.id.radio_button_dms);
        EditText degrees = view(R.id.et_point_latt_1_gms).findViewById(R.id.geographic_view_degrees_edit_text);
        // "-" gets past the degrees filter but cannot be parsed. On this page the exception is
        // reported with the system_error prefix, while page 15 in PageRulesTest reports the same
        // exception under calc_error.
        degrees.setText("-");
        assertEquals(activity.getString(R.string.system_error) + " - java.lang.NumberFormatException: For input string: \"-\"",
                calculate());
    }

    @Test
    public void a6SecondBackWithinTwoSecondsExits() {
        start();
        // The first press only shows the toast and leaves the activity open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2100 ms is past the two-second window, so the next press counts as a first press again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This press is within two seconds of the one before it, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void a7FormulaFollowsTheSpinnerAndRadioButtons() {
        open(3);
        // formula() reads the formula source text; passing it as the message prints the whole
        // formula if the check fails.
        assertTrue(formula(), formula().startsWith("$$λ = {c \\over f}"));
        select(R.id.sp_hz, 1);
        assertTrue(formula(), formula().startsWith("$$f = {c \\over λ}"));

        open(1);
        // The default radio choice uses 4.12 and radioButton_above uses 3.57, as in PagesTest,
        // where h1 = 100 gives 4.12 × √100 = 41.2 km and 35.7 km.
        assertTrue(formula(), formula().contains("4.12"));
        click(R.id.radioButton_above);
        assertTrue(formula(), formula().contains("3.57"));
    }
}
