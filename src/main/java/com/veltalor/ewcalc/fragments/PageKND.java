/*
 * Computes antenna directivity in decibels from azimuth and elevation beam widths with EWMath.knd.
 * calculate requires both fields, checks their ranges, and returns the result rounded to one
 * decimal or an error line. The displayed formula is G_a = 45 - 10lgθ_аз - 10lgθ_ум.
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

public class PageKND extends CalculationFragment {
    private EditText et_azimuth_width;
    private EditText et_elevation_width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knd, null);

        et_azimuth_width = view.findViewById(R.id.et_azimuth_width);
        et_elevation_width = view.findViewById(R.id.et_elevation_width);

        initMathView(view);

        return view;
    }

    @Override
    public String calculate() {
        try {
            if (et_azimuth_width.getText().length() == 0 || et_elevation_width.getText().length() == 0)
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.empty_param);

            double w1 = Double.parseDouble(et_azimuth_width.getText().toString());
            double w2 = Double.parseDouble(et_elevation_width.getText().toString());

            // Azimuth width must lie in (0, 360] and elevation width in (0, 180]. For example, 360
            // and 180 pass, while 0 or an elevation of 181 fail.
            if (w1 <= 0 || w2 <= 0 || w1 > 360 || w2 > 180)
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.invalid_params);

            double k = EWMath.knd(w1, w2);
            // Rounded to one decimal using the default locale's separator.
            return this.getString(R.string.result) + " " + String.format("%.1f", k) + " " + this.getString(R.string.db);

        } catch (Exception e) {
            return this.getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {
        return Collections.singletonList("$$G_a = 45 - 10 \\lgθ_{аз} - 10 \\lgθ_{ум}$$");
    }
}
