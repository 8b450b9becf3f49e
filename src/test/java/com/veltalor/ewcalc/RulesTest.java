/*
 * Tests the rules under the pages directly: the math and projection calls with fixed numbers, the
 * input filters through a helper that simulates typing, and the composite coordinate view and the
 * page registry. Only the last two need an activity as context, so only their tests call start.
 */
package com.veltalor.ewcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputFilter;
import android.text.SpannedString;
import android.widget.EditText;

import com.veltalor.ewcalc.fragments.FragmentFactory;
import com.veltalor.ewcalc.fragments.GeographicEditView;
import com.veltalor.ewcalc.fragments.PageAbout;
import com.veltalor.ewcalc.fragments.PageHz;
import com.veltalor.ewcalc.utils.GeographicCoords;

import org.junit.Test;

/**
 * The rules under the pages: EWMath's conversions, the Gauss-Krüger pair, degrees-minutes-seconds,
 * the input filters, GeographicEditView and the page registry.
 */
public class RulesTest extends AppTest {

    private static CharSequence filter(InputFilter filter, String dest, String typed) {
        // Simulates typing at the end of dest. An InputFilter returns null to keep the typed text
        // and "" to drop it.
        return filter.filter(typed, 0, typed.length(), new SpannedString(dest), dest.length(), dest.length());
    }

    @Test
    public void ewMathMatchesTheWorkedValuesInItsComments() {
        assertEquals(35.7, EWMath.direct_vision(100, 0, true), 1e-9);
        assertEquals(41.2, EWMath.direct_vision(100, 0, false), 1e-9);
        assertEquals(100, EWMath.db_to_power_rate(20), 1e-9);
        // −3 dB is a ratio of about 0.501, hence the 0.01 tolerance.
        assertEquals(0.5, EWMath.db_to_power_rate(-3), 0.01);
        assertEquals(-106.99, EWMath.convert_mkv_to_dbm(1, 50), 0.01);
        // At 50 Ω, converting 1 µV to dBm and back returns 1 µV.
        assertEquals(1, EWMath.convert_dbm_to_mkv(EWMath.convert_mkv_to_dbm(1, 50), 50), 1e-9);
        assertEquals(25, EWMath.knd(10, 10), 1e-9);
        assertEquals(100, EWMath.angle_to_linear(100, 45), 1e-9);
        assertEquals(72.44, EWMath.free_space_loss(1000, 100e6), 1e-9);
        assertEquals(10, EWMath.potential(1, 0, 10), 1e-9);
        assertEquals(26.9, EWMath.parabolic_gain(1, 3e9, 0.5), 0.05);
        assertEquals(1, EWMath.link_distance(92.44, 1000, 0, 0, 0), 1e-9);
        // 20 dB more potential gives 10 times the distance, 1 → 10 km, as free-space loss grows
        // with the square of distance.
        assertEquals(10, EWMath.link_distance(112.44, 1000, 0, 0, 0), 1e-9);
        // Index 7 yields −1.0 rather than an exception.
        assertEquals(-1.0, EWMath.weight_length_values(1, 7), 0);
    }

    @Test
    public void gaussKrugerMatchesAReferenceProjectionAndReturnsThePoint() {
        // a point 2.9° east of zone 7's central meridian; reference: transverse Mercator on
        // Krassowsky's ellipsoid, scale 1, false easting 7 500 000 m
        GaussKrugerProjection.GKResult gk = GaussKrugerProjection.convertDecimalCoordinates(55.75, 41.9);
        assertEquals(6184646.628, gk.north, 0.01);
        assertEquals(7682079.854, gk.east, 0.01);
        GaussKrugerProjection.Result back = GaussKrugerProjection.convertGaussKrugerToDecimal(gk.north, gk.east);
        // The inverse projection returns the starting point to within 1e-7°.
        assertEquals(55.75, back.latitude, 1e-7);
        assertEquals(41.9, back.longitude, 1e-7);
    }

    @Test
    public void decimalDegreesToDmsAndBack() {
        GeographicCoords north = EWMath.from_decimal_coords_to_geographic(55.7558);
        // The degrees stay positive, and the sign is kept in the boolean: −37.6173 gives (37, 37,
        // 2.28, true).
        assertEquals(new GeographicCoords(55, 45, 20.88, false), north);
        assertEquals(55.7558, EWMath.from_geographic_coords_to_decimal(north), 1e-9);
        GeographicCoords west = EWMath.from_decimal_coords_to_geographic(-37.6173);
        assertEquals(new GeographicCoords(37, 37, 2.28, true), west);
        assertEquals(-37.6173, EWMath.from_geographic_coords_to_decimal(west), 1e-9);
    }

    @Test
    public void inputFilterMinMaxKeepsTheResultInRange() {
        InputFilter latitude = new InputFilterMinMax(-90, 90);
        // "4" + "5" = 45 is in range, while "95" is not and is dropped.
        assertNull(filter(latitude, "4", "5"));
        assertEquals("", filter(latitude, "9", "5"));
        // A lone "-" is kept as the start of a negative number, and "-9" is then in range.
        assertNull(filter(latitude, "", "-"));
        assertNull(filter(latitude, "-", "9"));
        assertEquals("", filter(latitude, "", "x"));
        // With the bounds given in reverse order (59, 0), 7 is still accepted, so the range is
        // taken between the two arguments.
        assertNull(filter(new InputFilterMinMax(59, 0), "", "7"));
    }

    @Test
    public void geographicEditViewFiltersDegreesSecondsAndDecimals() {
        start();
        GeographicEditView view = new GeographicEditView(activity, null);
        EditText degrees = view.findViewById(R.id.geographic_view_degrees_edit_text);
        EditText seconds = view.findViewById(R.id.geographic_view_seconds_edit_text);
        degrees.setText("91");
        // 91 is over the degrees limit, so the text is dropped and the field stays empty.
        assertEquals("", degrees.getText().toString());
        degrees.setText("-90");
        assertEquals("-90", degrees.getText().toString());
        seconds.setText("59.99");
        assertEquals("59.99", seconds.getText().toString());
        seconds.setText("60");
        // Seconds must stay below 60: 59.99 is kept and 60 is dropped.
        assertEquals("", seconds.getText().toString());

        InputFilter digits = new GeographicEditView.DecimalDigitsInputFilter(2);
        assertNull(filter(digits, "12.3", "4"));
        assertEquals("", filter(digits, "12.34", "5"));
        assertEquals("", filter(digits, "12.3", ","));
        // Only digits after the point are limited: a third decimal digit and a comma are dropped,
        // while "1234" with no point is kept.
        assertNull(filter(digits, "123", "4"));
    }

    @Test
    public void geographicEditViewReadsEmptyAsZeroAndTheSignFromDegrees() {
        start();
        GeographicEditView view = new GeographicEditView(activity, null);
        assertEquals(new GeographicCoords(0, 0, 0, false), view.getCoords());
        // An empty view reads as zero, and its minutes field shows "0".
        assertEquals("0", ((EditText) view.findViewById(R.id.geographic_view_minutes_edit_text)).getText().toString());

        ((EditText) view.findViewById(R.id.geographic_view_degrees_edit_text)).setText("-55");
        ((EditText) view.findViewById(R.id.geographic_view_minutes_edit_text)).setText("30");
        assertEquals(new GeographicCoords(55, 30, 0, true), view.getCoords());
        ((EditText) view.findViewById(R.id.geographic_view_degrees_edit_text)).setText("-0");
        // "-0" still marks the value negative, which a plain integer parse of the degrees would
        // lose.
        assertEquals(new GeographicCoords(0, 30, 0, true), view.getCoords());
    }

    @Test
    public void fragmentFactoryNumbersTitlesAndBoundsItsIndex() {
        start();
        FragmentFactory factory = new FragmentFactory(activity);
        factory.registerFragment(PageAbout.class, R.string.page_about);
        factory.registerFragment(PageHz.class, R.string.page_hz);
        // Index 0 has an unnumbered title; later indices get "n. " before theirs.
        assertEquals(2, factory.getBuildersCount());
        assertEquals(activity.getString(R.string.page_about), factory.getTitleAtIndex(0));
        assertEquals("1. " + activity.getString(R.string.page_hz), factory.getTitleAtIndex(1));
        // Index 2 is past the end: the title falls back to index 0's, and the class lookup and the
        // build both return null.
        assertEquals(activity.getString(R.string.page_about), factory.getTitleAtIndex(2));
        assertEquals(PageHz.class, factory.getFragmentClassAt(1));
        assertNull(factory.getFragmentClassAt(2));
        assertTrue(factory.buildFragmentAtIndex(1) instanceof PageHz);
        assertNull(factory.buildFragmentAtIndex(2));
        assertTrue(factory.buildFragmentAtIndex(0) instanceof PageAbout);
    }
}
