/*
 * Converts between decibels and power ratio in the direction chosen on a spinner and shows the
 * formula for that direction. The spinner listener and calculate both rely on position 0 meaning
 * dB to ratio and position 1 meaning ratio to dB, matching R.array.db_array and the two-entry list
 * from prepareFormulas. Input is parsed as a double. Any dB value is accepted, while a ratio must
 * be positive because it goes through a logarithm.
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

public class PagedB extends CalculationFragment {

    private EditText etValue;
    private Spinner spValueType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_db, null);
        spValueType = root.findViewById(R.id.sp_dB);
        String[] values = getResources().getStringArray(R.array.db_array);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, values);
        spValueType.setAdapter(spinnerAdapter);
        spValueType.setOnItemSelectedListener(new CustomItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                updateFormula(formulas.get(position));
            }
        });

        etValue = root.findViewById(R.id.et_dB);

        initMathView(root);

        return root;
    }

    @Override
    public String calculate() {
        String value = etValue.getText().toString();
        try{
            if (value.length() == 0){
                return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);
            }
            double doubleValue = Double.parseDouble(value);

            // Negative dB values are allowed here; they give ratios below 1.
            if (spValueType.getSelectedItemPosition() == 0){
                double r = EWMath.db_to_power_rate(doubleValue);
                String prefix = getString(R.string.result) + " ";
                // Ratios from 1 up to 10000 are shown with one decimal.
                if (r >= 1 && r < 10000){
                    return prefix + String.format("%.1f", r);
                }
                else {
                    // large and small values are shown in scientific notation
                    int pow = (int) Math.floor(Math.log10(r));
                    double multiplier = Math.pow(10, pow);
                    double resultDouble = (r - multiplier) / multiplier + 1;
                    return prefix + String.format("%.2f", resultDouble) + " x 10^" + String.format("%d", pow);
                }
            } else {
                // A ratio of zero or below has no logarithm, so it is refused before conversion.
                if (doubleValue <= 0){
                    return getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
                }
                double db = EWMath.power_rate_to_db(doubleValue);
                return getString(R.string.result) + " " + String.format("%.1f", db) + " " + getString(R.string.db);
            }

        } catch (Exception e){
            return getString(R.string.calc_error) + " - " + e;
        }

    }

    @Override
    protected List<String> prepareFormulas() {
        // Double-brace initialisation builds an anonymous ArrayList subclass; the entry order must
        // match the spinner positions.
        return new ArrayList<String>() {{
            add("$$10 ^ {db \\over 10}$$");
            add("$$10 * \\lg r$$");
        }};
    }

}
