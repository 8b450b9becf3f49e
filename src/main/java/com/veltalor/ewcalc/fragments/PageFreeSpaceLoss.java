/*
 * Computes free-space path loss in decibels from a distance and a frequency entered on one screen.
 * onCreateView inflates the layout and keeps both input fields. calculate later reads and checks
 * them, converts the frequency from megahertz with ConvertUtils, and passes both to
 * EWMath.free_space_loss. It returns either a result line or an error line, and any exception is
 * caught and turned into text. prepareFormulas supplies the single formula the inherited math view
 * displays.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.R;
import com.veltalor.ewcalc.utils.ConvertUtils;

import java.util.Collections;
import java.util.List;

public class PageFreeSpaceLoss extends CalculationFragment {
    private EditText et_distance;
    private EditText et_frequency;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout parameters set on the root of fragment_free_space_loss are
        // not taken from container.
        View view = inflater.inflate(R.layout.fragment_free_space_loss, null);

        et_distance = view.findViewById(R.id.et_distance);
        et_frequency = view.findViewById(R.id.et_frequency);

        initMathView(view);

        return view;
    }

    @Override
    public String calculate() {
        try {
            // Blank fields are caught before parsing, so they give the empty-parameter message
            // instead of a NumberFormatException text from the catch below.
            if (et_distance.getText().length() == 0 || et_frequency.getText().length() == 0)
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.empty_param);

            double d = Double.parseDouble(et_distance.getText().toString());
            double f = Double.parseDouble(et_frequency.getText().toString());

            // Distance and frequency must be strictly positive, as both go into logarithms.
            if (d <= 0 || f <= 0)
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.invalid_params);

            // The frequency field holds megahertz and only it is converted to hertz; the distance
            // is passed exactly as typed.
            double loss = EWMath.free_space_loss(d, ConvertUtils.mHz_To_hz(f));
            // The number is rounded to one decimal in the default locale, e.g. 92.46 shows as
            // 92.5, or 92,5 where the locale uses a comma.
            return this.getString(R.string.result) + " " + String.format("%.1f", loss) + " " + this.getString(R.string.db);

        } catch (Exception e) {
            // The exception's toString, its class name plus message, is appended, e.g. for text
            // such as "1e" that Double.parseDouble rejects.
            return this.getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {
        return Collections.singletonList("$$L_{св} = 32.44 + 20\\lg(d) + 20\\lg(f)$$");
    }
}
