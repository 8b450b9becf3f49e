/*
 * Calculator page that finds an angle in degrees from a ground range and an aircraft altitude
 * through EWMath.angle_by_height_and_range. Its displayed formula assumes an Earth radius of 6378
 * km. It first gets the slant distance D_H from the triangle of Earth centre, aircraft and ground
 * point, then gets β by the law of cosines, shifted down by 90°.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.R;

import java.util.Collections;
import java.util.List;

public class PageAngleByHeightAndRange extends CalculationFragment {
    private EditText et_ground_range;
    private EditText et_aircraft_altitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root's layout parameters are
        // resolved against the pager.
        View view = inflater.inflate(R.layout.fragment_page_angle_by_height_and_range, container, false);

        et_ground_range = view.findViewById(R.id.et_ground_range);
        et_aircraft_altitude = view.findViewById(R.id.et_aircraft_altitude);

        this.initMathView(view);

        return view;
    }

    @Override
    public String calculate() {
        try {
            // Reports empty input as a message rather than letting parseDouble throw.
            if (et_ground_range.getText().length() == 0 || et_aircraft_altitude.getText().length() == 0) { //Проверка корректности входных данных
                return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);
            }

            double ground_range = Double.parseDouble(et_ground_range.getText().toString());
            double aircraft_altitude = Double.parseDouble(et_aircraft_altitude.getText().toString());

            // Both inputs must be strictly positive, so a zero altitude or zero range is refused.
            if (ground_range <= 0 || aircraft_altitude <= 0) //Проверка корректности входных данных
                return getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);

            double result = EWMath.angle_by_height_and_range(ground_range, aircraft_altitude); //Расчет и возврат результата
            // Two decimals in the default locale, followed by a degree sign.
            return getString(R.string.result) + " " + String.format("%.2f", result) + "°";
        } catch (Exception e) {
            return getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {
        // A worked limit of the formula: as range shrinks toward zero, D_H tends to h and the acos
        // argument to −1, so β tends to 180 − 90 = 90°, straight up. The Cyrillic labels are
        // display text only; the string is rendered, not evaluated.
        return Collections.singletonList("$$D_H = \\sqrt{H^2 + {R_{з}}^2 - 2HR_{з} cos{d \\over R_{з}}}; \\\\" +
                "\\beta = acos\\bigg({{{D_H}^2 +  {R_{з}}^2 - H^2 \\over 2  D_H R_{з} }} \\bigg) \\cdot \\\\ {180 \\over \\pi} - 90; \\\\ где \\ H = h_{ла} + R_{з}, R_{з} = 6378\\ {км}; $$");
    }
}
