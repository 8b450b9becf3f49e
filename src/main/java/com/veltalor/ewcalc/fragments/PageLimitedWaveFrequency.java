/*
 * Computes a frequency in gigahertz by dividing 150 or 175.82 by a single size entered by the
 * user; the radio group selects the constant. Changing the radio selection swaps the displayed
 * formula and the input label together. updateTextView also runs once in onCreateView so the label
 * matches the button checked initially. The result is rounded to three decimals and printed with a
 * dot as separator.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltalor.ewcalc.R;

import java.util.ArrayList;
import java.util.List;

public class PageLimitedWaveFrequency extends CalculationFragment {
    private EditText et_h1;
    private TextView tv_h1;
    private RadioGroup radioGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wave_frenquency, null);

        tv_h1 = view.findViewById(R.id.tv_h1);
        et_h1 = view.findViewById(R.id.et_h1);
        radioGroup = view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any id other than radioButton_1, including -1 when nothing is checked, selects
                // the second formula and label.
                if (i == R.id.radioButton_1) {
                    updateFormula(formulas.get(0));
                } else {
                    updateFormula(formulas.get(1));
                }
                updateTextView();
            }
        });

        // Sets the label for the initial radio state, because the change listener fires only on
        // later changes.
        updateTextView();

        initMathView(view);

        return view;
    }

    private void updateTextView() {
        // The same id test as in calculate, so the label always matches the constant used.
        if (radioGroup.getCheckedRadioButtonId() == R.id.radioButton_1) {
            tv_h1.setText(R.string.wave_type_1);
        } else {
            tv_h1.setText(R.string.wave_type_2);
        }
    }

    @Override
    public String calculate() {
        try {
            String sVal = et_h1.getText().toString();

            // An empty field is rejected, and so is a size of zero or less, which has no frequency.
            if (et_h1.getText().toString().isEmpty())
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.empty_param);

            double h1 = Double.parseDouble(sVal);
            if (h1 <= 0)
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.invalid_params);
            double hz;

            if (radioGroup.getCheckedRadioButtonId() == R.id.radioButton_1) {
                // For example, 150 / 22.86 = 6.5617, which rounds to 6.562.
                hz = 150.0 / h1;
            } else {
                // For example, 175.82 / 10 = 17.582.
                hz = 175.82 / h1;
            }

            // Rounds to three decimals; some locales format with a comma separator
            String s = String.format("%.3f", hz).replace(",", ".");
            // Parsing back removes padding zeros, e.g. 150 / 50 formats as "3.000" and becomes
            // 3.0.
            double result = Double.parseDouble(s);

            // Concatenating the double uses Double.toString, so the output always has a dot and at
            // least one decimal, e.g. 3.0.
            return this.getString(R.string.result) + " " + result + " " + this.getString(R.string.ghz);
        } catch (Exception e) {
            return this.getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {

        return new ArrayList<String>() {{
            add("$${f = {150 \\over l} }$$");
            add("$${f = {175,82 \\over d} }$$");
        }};

    }

}
