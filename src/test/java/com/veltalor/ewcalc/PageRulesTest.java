/*
 * Checks the validation and mode switches that the page tests do not reach. Each test opens one
 * page, fills some fields, presses Calculate and compares the result line with an error built from
 * string resources, or with a value reached a second way. The coordinate tests also check which
 * input layouts and radio choices become visible or checked as the mode changes.
 */
package com.veltalor.ewcalc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;

/**
 * The checks and branches the pages rest on: one of each kind of error (an out-of-range value is in
 * ActivityTest), the input modes of the coordinate pages and the converter's output choices.
 */
public class PageRulesTest extends AppTest {

    /**
     * Each GeographicEditView reuses the same inner ids, so the composite field is found first and
     * its three EditTexts are searched inside it.
     */
    private void dms(int id, String degrees, String minutes, String seconds) {
        View field = view(id);
        ((EditText) field.findViewById(R.id.geographic_view_degrees_edit_text)).setText(degrees);
        ((EditText) field.findViewById(R.id.geographic_view_minutes_edit_text)).setText(minutes);
        ((EditText) field.findViewById(R.id.geographic_view_seconds_edit_text)).setText(seconds);
    }

    @Test
    public void emptyRequiredFieldIsReported() {
        open(10);
        // Only the azimuth width is given; the missing elevation width produces empty_param.
        type(R.id.et_azimuth_width, "10");
        assertEquals(error(R.string.empty_param), calculate());
    }

    @Test
    public void coefficientOutsideZeroToOneIsRejected() {
        open(19);
        type(R.id.et_link_tx_potential, "30");
        type(R.id.et_link_distance, "10");
        type(R.id.et_jamming_power, "100");
        type(R.id.et_antenna_gain, "10");
        type(R.id.et_jamming_rate, "0");
        // Every other value is valid here, so the error comes only from 1.5 being outside 0 to 1.
        type(R.id.et_v_delta, "1.5");
        assertEquals(error(R.string.invalid_params_coef), calculate());
    }

    @Test
    public void unparsableNumberIsReportedWithItsException() {
        open(15);
        // The frequency is valid, so the reported failure is the parse of "-".
        type(R.id.et_distance, "-");
        type(R.id.et_frequency, "100");
        assertEquals(activity.getString(R.string.calc_error) + " - java.lang.NumberFormatException: For input string: \"-\"",
                calculate());
    }

    @Test
    public void coordinatesDistanceFromDmsAndGaussKruger() {
        open(8);
        click(R.id.radio_button_dms);
        assertEquals(View.GONE, view(R.id.layoutDecimal).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layoutDMS).getVisibility());
        // These are the decimal points of PagesTest in DMS form: 45′ = 0.75°, 37′12″ = 0.62°,
        // 56′24″ = 0.94° and 18′36″ = 0.31°, so the distance must match its 635.0705 km.
        dms(R.id.et_point_latt_1_gms, "55", "45", "0");
        dms(R.id.et_point_long_1_gms, "37", "37", "12");
        dms(R.id.et_point_latt_2_gms, "59", "56", "24");
        dms(R.id.et_point_long_2_gms, "30", "18", "36");
        assertEquals("Результат: 635.0705 км", calculate());

        click(R.id.radio_button_plane);
        assertEquals(View.VISIBLE, view(R.id.layoutPlane).getVisibility());
        // The first pair is the converter's planar result for 55.75, 37.62 rounded to millimetres;
        // the same distance from the planar pairs ties the two projections together.
        type(R.id.et_point_latt_1_plane, "6181699.089");
        type(R.id.et_point_long_1_plane, "7413344.620");
        type(R.id.et_point_latt_2_plane, "6650559.807");
        type(R.id.et_point_long_2_plane, "6349651.304");
        assertEquals("Результат: 635.0705 км", calculate());
    }

    @Test
    public void converterOffersOnlyTheOtherFormats() {
        open(9);
        RadioGroup to = view(R.id.coordinatesTo);
        // The default source format, decimal, is hidden from the target group, and DMS is checked
        // in its place.
        assertEquals(View.GONE, to.findViewById(R.id.radio_button_convert_decimal).getVisibility());
        assertEquals(R.id.radio_button_convert_dms, to.getCheckedRadioButtonId());
        to.findViewById(R.id.radio_button_convert_planar).performClick();
        type(R.id.et_point_latt_1, "55.75");
        type(R.id.et_point_long_1, "37.62");
        assertEquals("Результат: 6181699.088862 X; 7413344.619908 Y", calculate());

        // Switching the source to planar hides planar as a target, moves the check to decimal and
        // shows the planar inputs.
        click(R.id.radio_button_convert_planar);
        assertEquals(View.GONE, to.findViewById(R.id.radio_button_convert_planar).getVisibility());
        assertEquals(R.id.radio_button_convert_decimal, to.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, view(R.id.coordinatesPlanarLayout).getVisibility());
        type(R.id.et_point_latt_planar, "6181699.089");
        type(R.id.et_point_long_planar, "7413344.620");
        // Projecting back gives 55.75 and 37.62 to six places, closing the round trip from the
        // earlier conversion.
        assertEquals("Результат: 55.750000 ш.; 37.620000 д.", calculate());
        to.findViewById(R.id.radio_button_convert_dms).performClick();
        // 0.75° is 45′0″ and 0.62° is 37′12″.
        assertEquals("Результат: 55° 45′ 0.00″ ш.; 37° 37′ 12.00″ д.", calculate());
    }
}
