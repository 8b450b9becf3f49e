/*
 * Hosts a swipeable set of calculator pages that share one Calculate button and one result line.
 * onCreate builds a FragmentFactory whose registration order fixes each page index, hands it to
 * PagerAdapter and restores the last page from preferences. Startup, swipes and options-menu picks
 * all go through updatePage, which keeps the adapter's selection, the title, the button and the
 * saved index in step. Calculate asks the adapter for the live fragment of the selected page,
 * shows its calculate() text and colours it by content. Back must be pressed twice within two
 * seconds to leave.
 */
package com.veltalor.ewcalc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.veltalor.ewcalc.fragments.CalculationFragment;
import com.veltalor.ewcalc.fragments.FragmentFactory;
import com.veltalor.ewcalc.fragments.PageAbout;
import com.veltalor.ewcalc.fragments.PageAngle;
import com.veltalor.ewcalc.fragments.PageAngleByHeightAndRange;
import com.veltalor.ewcalc.fragments.PageConvertMkvToDbm;
import com.veltalor.ewcalc.fragments.PageCoordinates;
import com.veltalor.ewcalc.fragments.PageCoordinatesConverter;
import com.veltalor.ewcalc.fragments.PageDirectVision;
import com.veltalor.ewcalc.fragments.PageFreeSpaceLoss;
import com.veltalor.ewcalc.fragments.PageGPSJammingDistance;
import com.veltalor.ewcalc.fragments.PageHz;
import com.veltalor.ewcalc.fragments.PageJammingDistance;
import com.veltalor.ewcalc.fragments.PageKND;
import com.veltalor.ewcalc.fragments.PageLimitedWaveFrequency;
import com.veltalor.ewcalc.fragments.PageLinkDistance;
import com.veltalor.ewcalc.fragments.PageLocatorDistance;
import com.veltalor.ewcalc.fragments.PageParabolicGain;
import com.veltalor.ewcalc.fragments.PagePotential;
import com.veltalor.ewcalc.fragments.PageRadioDistance;
import com.veltalor.ewcalc.fragments.PageReceivedPower;
import com.veltalor.ewcalc.fragments.PageSignalLevel;
import com.veltalor.ewcalc.fragments.PageSpeed;
import com.veltalor.ewcalc.fragments.PageTime;
import com.veltalor.ewcalc.fragments.PageValues;
import com.veltalor.ewcalc.fragments.PagedB;
import com.veltalor.ewcalc.fragments.PagedBm;

public class MainActivity extends AppCompatActivity {

    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    private Button bt_calculate;
    private TextView tv_result;
    private ActionBar action_bar;
    /**
     * Activity-private preferences holding the last shown page index under the key "default page".
     */
    private SharedPreferences settings;
    /**
     * Set by the first Back press and cleared by a posted task 2000 ms later; a second press while
     * it is set finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.settings = this.getPreferences(MODE_PRIVATE);
        // Falls back to 0, the About page, when nothing has been saved yet.
        final int currentSelected = settings.getInt("default page", 0);

        this.action_bar = getSupportActionBar();
        tv_result = findViewById(R.id.tv_result);

        bt_calculate = findViewById(R.id.calculate);
        bt_calculate.setOnClickListener(clickCalculate);

        // The adapter gets the restored index as well, so getCurrentFragment looks up the right
        // page before any listener fires.
        this.pagerAdapter = new PagerAdapter(getSupportFragmentManager(), createFragmentFactory(), currentSelected);
        this.pager = findViewById(R.id.view_pager);
        pager.setAdapter(this.pagerAdapter);

        this.pager.addOnPageChangeListener(pageChangeListener);
        // Applies the restored page through the same path a swipe uses, so the title, button
        // visibility and result line start in step with the pager.
        this.updatePage(currentSelected);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Starts at 1 so About gets no menu entry. Each item id is the page index, which
        // onOptionsItemSelected reads back directly. Titles carry the "N. " prefix from
        // FragmentFactory, so item 3 reads "3. " followed by the Hz page title.
        for (int i = 1; i < pagerAdapter.getCount(); i++) {
            menu.add(1, i, 0, pagerAdapter.getPageTitleText(i));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is the page index assigned in onCreateOptionsMenu.
        int currentSelected = item.getItemId();
        this.pager.setCurrentItem(currentSelected);
        this.updatePage(currentSelected);
        return true;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Swipes take the same route as menu picks, so the saved page and the cleared result
            // line follow the visible page.
            updatePage(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * This is the one place where a page change takes effect. It keeps PagerAdapter's selection
     * equal to the pager's page, because getCurrentFragment finds the fragment by that index. It
     * also clears the previous page's result and saves the index so the next launch reopens here.
     */
    private void updatePage(final int position) {
        this.pager.setCurrentItem(position);
        this.pagerAdapter.setCurrentSelected(position);
        this.action_bar.setTitle(this.pagerAdapter.getPageTitleText(this.pagerAdapter.getSelectedIndex()));
        this.tv_result.setText("");

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("default page", position);
        // apply() writes in the background, so frequent swipes do not wait on storage.
        editor.apply();

        // Page 0 is About, which has nothing to compute, so the button is hidden there.
        if (position == 0) {
            this.bt_calculate.setVisibility(View.GONE);
        } else {
            this.bt_calculate.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener clickCalculate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final CalculationFragment fragment = pagerAdapter.getCurrentFragment();
                // Null when no attached fragment has the selected page's class, or when the index
                // has no registered class; the click is then ignored and the old result stays.
                if (fragment == null) {
                    return;
                }
                tv_result.setText("");

                String str_res = fragment.calculate();
                tv_result.setText(str_res);

                // Pages report failures by embedding the calc_error string in their text rather
                // than throwing, so the colour is picked by a substring test: red for such
                // messages, white otherwise.
                if (str_res.contains(getString(R.string.calc_error))) {
                    tv_result.setTextColor(ContextCompat.getColor(v.getContext(), R.color.red));
                } else {
                    tv_result.setTextColor(ContextCompat.getColor(v.getContext(), R.color.white));
                }
            } catch (Exception e) {
                // Anything a page lets escape is shown after the system_error prefix; the text
                // colour stays whatever the previous result set.
                tv_result.setText(getString(R.string.system_error) + " - " + e.toString());
            }
        }
    };

    /**
     * Registration order is the page order: index 0 is About, 1 is DirectVision and so on up to
     * 24, ReceivedPower. Reordering these lines changes what a saved page index means, the menu
     * numbering and which page hides the button.
     */
    private FragmentFactory createFragmentFactory() {
        FragmentFactory factory = new FragmentFactory(this);
        factory.registerFragment(PageAbout.class, R.string.page_about);
        factory.registerFragment(PageDirectVision.class, R.string.page_direct_vision);
        factory.registerFragment(PagedBm.class, R.string.page_dbm);
        factory.registerFragment(PageHz.class, R.string.page_hz);
        factory.registerFragment(PageConvertMkvToDbm.class, R.string.page_convert_mkv_to_dbm);
        factory.registerFragment(PageValues.class, R.string.page_values);
        factory.registerFragment(PageSpeed.class, R.string.page_speed);
        factory.registerFragment(PageTime.class, R.string.page_time);
        factory.registerFragment(PageCoordinates.class, R.string.page_coordinates_distance);
        factory.registerFragment(PageCoordinatesConverter.class, R.string.page_coordinates_converter);
        factory.registerFragment(PageKND.class, R.string.page_knd);
        factory.registerFragment(PageParabolicGain.class, R.string.parabolic_gain);
        factory.registerFragment(PageLimitedWaveFrequency.class, R.string.limit_franquency);
        factory.registerFragment(PageAngle.class, R.string.page_angle);
        factory.registerFragment(PageAngleByHeightAndRange.class, R.string.determining_the_angle_by_height_and_range);
        factory.registerFragment(PageFreeSpaceLoss.class, R.string.free_space_loss);
        factory.registerFragment(PagePotential.class, R.string.potential);
        factory.registerFragment(PageSignalLevel.class, R.string.signal_level);
        factory.registerFragment(PageLinkDistance.class, R.string.link_distance);
        factory.registerFragment(PageJammingDistance.class, R.string.jamming_distance);
        factory.registerFragment(PageGPSJammingDistance.class, R.string.gps_jamming_distance);
        factory.registerFragment(PageRadioDistance.class, R.string.radio_distance);
        factory.registerFragment(PageLocatorDistance.class, R.string.locator_distance_passive);
        factory.registerFragment(PagedB.class, R.string.page_db);
        factory.registerFragment(PageReceivedPower.class, R.string.received_power);
        return factory;
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.back_again_to_exit), Toast.LENGTH_SHORT).show();
        // Clears the flag on the main thread after 2000 ms, so only a second press inside that
        // window exits.
        new Handler(Looper.getMainLooper()).postDelayed(

                () -> doubleBackToExitPressedOnce = false, 2000);
    }
}
