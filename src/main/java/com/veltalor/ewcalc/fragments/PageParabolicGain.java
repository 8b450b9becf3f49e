/*
 * Computes the gain of a parabolic antenna in decibels from dish diameter, centre frequency and an
 * efficiency factor. onCreateView binds the three fields. calculate checks them, writes 0.6 into a
 * blank efficiency field, calls EWMath.parabolic_gain and formats one decimal with the dB label.
 * Any exception becomes an error string. prepareFormulas returns the gain relation in LaTeX.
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

public class PageParabolicGain extends CalculationFragment {
    private EditText et_diameter;
    private EditText et_middle_frequency;
    private EditText et_kip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_parabolic_gain, null);

        et_diameter = v.findViewById(R.id.et_diameter);
        et_middle_frequency = v.findViewById(R.id.et_middle_frequency);
        et_kip = v.findViewById(R.id.et_kip);

        initMathView(v);

        return v;
    }

    @Override
    public String calculate() {
        String result;
        try {
            if (!(et_diameter.getText().length() == 0) && !(et_middle_frequency.getText().length() == 0)) {
                double diameter = Double.parseDouble(et_diameter.getText().toString());
                double frequency = Double.parseDouble(et_middle_frequency.getText().toString());
                if (et_kip.getText().toString().isEmpty()) {
                    et_kip.setText("0.6");
                }
                double kip = Double.parseDouble(et_kip.getText().toString());

                // Accepted ranges are diameter in (0, 50], frequency in (0, 100000] before
                // scaling, and efficiency in [0, 1].
                if (diameter <= 0 || diameter > 50 || frequency <= 0 || frequency > 100000 || kip < 0 || kip > 1) {
                    result = getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
                } else {

                    // The field value is multiplied by 1e6 before the call, so an entry of 3000
                    // reaches EWMath as 3.0e9.
                    double ret_d = EWMath.parabolic_gain(diameter, frequency*1e6, kip);

                    // String.format without a Locale uses the default locale, so the decimal
                    // separator may be a comma.
                    result = getString(R.string.result) + " " + String.format("%.1f", ret_d) + " " + getString(R.string.db);
                }
            } else {
                result = getString(R.string.calc_error) + " - " + getString(R.string.empty_param);
            }
        } catch (Exception ex) {
            result = getString(R.string.calc_error) + " - " + ex;
        }
        return result;
    }

    @Override
    protected List<String> prepareFormulas() {
        // For D = 1, f = 3000 and η = 0.6 the formula gives π·1·3000/300 ≈ 31.42. Squared that is
        // ≈ 987, times 0.6 ≈ 592, and 10 lg 592 ≈ 27.7.
        return Collections.singletonList("$$G_a = 10 \\lg{[\\eta  ({\\pi  D f \\over 300})^2]}$$");
    }
}
