/*
 * Converts an imperial length or weight, chosen on a spinner, to metric and shows the matching
 * formula. The spinner's listener uses its position as an index into the formulas list, so the
 * entries returned by prepareFormulas must stay in the same order as R.array.values_array: five
 * lengths, then two weights. calculate rejects empty or non-positive input and hands the value and
 * the same position to EWMath.weight_length_values. It then picks a display unit from the size of
 * the result.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.veltalor.ewcalc.CustomItemSelectedListener;
import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.R;

import java.util.ArrayList;
import java.util.List;

public class PageValues extends CalculationFragment {

    private Spinner sp_values;
    private EditText et_values;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_values, null);
        sp_values = root.findViewById(R.id.sp_values);
        String[] measures = getResources().getStringArray(R.array.values_array);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, measures);
        sp_values.setAdapter(spinnerAdapter);
        // Each new selection swaps the displayed formula to the entry with the same index.
        sp_values.setOnItemSelectedListener(new CustomItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                updateFormula(formulas.get(position));
            }
        });

        et_values = root.findViewById(R.id.et_values);

        initMathView(root);

        return root;
    }

    @Override
    public String calculate() {
        String value = et_values.getText().toString();
        try {
            if (value.length() == 0){
                return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);
            }
            double m = Double.parseDouble(value);
            if (m <= 0){
                return getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
            }

            // The same position selects the conversion in EWMath, so it ties the spinner, the
            // formula list and the calculation together.
            int index = sp_values.getSelectedItemPosition();
            double result = EWMath.weight_length_values(m, index);

            // the first five items are lengths, the rest are weights
            if (index <= 4) {
                // The length result is treated as metres: 1500 becomes 1.50 km, 3.5 stays 3.50 m,
                // and 0.0254 becomes 2.54 in the sm unit.
                if (result >= 1000) {
                    return getString(R.string.result) + " " + String.format("%.2f", result / 1000) + " " + getString(R.string.km);
                } else if (result >= 1) {
                    return getString(R.string.result) + " " + String.format("%.2f", result) + " " + getString(R.string.m);
                } else {
                    return getString(R.string.result) + " " + String.format("%.2f", result * 100) + " " + getString(R.string.sm);
                }
            } else{
                // The weight result is treated as kilograms; below 1 it is shown as whole grams,
                // so 0.0283 becomes 28.
                if (result >= 1) {
                    return getString(R.string.result) + " " + String.format("%.2f", result) + " " + getString(R.string.kg);
                } else {
                    return getString(R.string.result) + " " + String.format("%.0f", result * 1000) + " " + getString(R.string.gr);
                }
            }
        } catch (Exception e){
            return getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {
        // Seven entries, one per spinner item and in the same order.
        List<String> formulas = new ArrayList<>();
        formulas.add("$$L = L_{дюйм} \\cdot 0.0254$$");
        formulas.add("$$L = L_{фут} \\cdot 0.3048$$");
        formulas.add("$$L = L_{ярд} \\cdot 0.9144$$");
        formulas.add("$$L = L_{миля} \\cdot 1609.344$$");
        formulas.add("$$L = L_{морская миля} \\cdot 1852$$");
        formulas.add("$$m = m_{унция} \\cdot 0.0283$$");
        formulas.add("$$m = m_{фунт} \\cdot 0.4536$$");

        return formulas;
    }
}
