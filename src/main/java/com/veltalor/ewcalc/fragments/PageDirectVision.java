/*
 * Fragment page that computes a distance from two heights through EWMath.direct_vision. The radio
 * group switches between two formulas, both for the displayed expression and for the flag passed
 * to the calculation.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.R;

import java.util.ArrayList;
import java.util.List;

public class PageDirectVision extends CalculationFragment {

    private EditText et_h1, et_h2;
    private RadioGroup radioGroup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_direct_vision, null);
        et_h1 = v.findViewById(R.id.et_h1);
        et_h2 = v.findViewById(R.id.et_h2);

        radioGroup = v.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Only the above button selects the second formula; any other id, including -1,
                // selects the first.
                if(checkedId == R.id.radioButton_above) {
                    updateFormula(formulas.get(1));
                }else {
                    updateFormula(formulas.get(0));
                }
            }
        });

        initMathView(v);
        return v;
    }

    @Override
    public String calculate() {

        try {
            // Empty heights are written back to the field as "0" before parsing, so a blank counts
            // as zero and the user sees it filled in; e.g. h1 blank and h2 "100" proceed with h1 =
            // 0.
            if (et_h1.getText().toString().isEmpty())
                et_h1.setText("0");

            double h1 = Double.parseDouble(et_h1.getText().toString());

            if (et_h2.getText().toString().isEmpty())
                et_h2.setText("0");

            double h2 = Double.parseDouble(et_h2.getText().toString());

            // Zero is allowed but negatives are rejected after parsing, returning the
            // invalid-params message without calling EWMath.
            if (h1 < 0 || h2 < 0)
                return getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);

            // The third argument is true only when the above button is checked.
            double distance = EWMath.direct_vision(h1, h2, radioGroup.getCheckedRadioButtonId() == R.id.radioButton_above);

            return getString(R.string.result) + " " + String.format("%.1f", distance) + " " + getString(R.string.km);
        } catch (Exception e) {
            return getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {
        return new ArrayList<String>() {
            {
                // Index 0 pairs with any selection other than above and index 1 with above,
                // following the listener in onCreateView.
                add("$${4.12 \\cdot (\\sqrt{h_1} + \\sqrt{h_2})}$$");
                add("$${3.57 \\cdot (\\sqrt{h_1} + \\sqrt{h_2})}$$");
            }
        };
    }

}
