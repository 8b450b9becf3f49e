/*
 * Converts a dBm value to a power ratio, or a positive ratio to decibels, in the direction set by
 * a spinner filled from R.array.dbm_array_2. Changing the selection both switches the input type
 * of the text field and swaps the displayed formula, so the input rules and the shown formula
 * follow the mode. calculate reads the selected position again and validates the input. It reports
 * empty, non-positive or unparsable input as an error message.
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
import com.veltalor.ewcalc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

public class PagedBm extends CalculationFragment {

    private Spinner sp_value_type;
    private EditText et_value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dbm, null);
        sp_value_type = root.findViewById(R.id.sp_dbm);
        String[] values = getResources().getStringArray(R.array.dbm_array_2);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, values);
        sp_value_type.setAdapter(spinnerAdapter);
        sp_value_type.setOnItemSelectedListener(new CustomItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Both calls use the same position, so position 0 must be the dBm entry both in
                // the array and in formulas.
                updateInputType(position);
                updateFormula(formulas.get(position));
            }
        });

        et_value = root.findViewById(R.id.et_dbm);
        // Applies the input type for the initial selection once et_value has been looked up.
        updateInputType(sp_value_type.getSelectedItemPosition());

        initMathView(root);

        return root;
    }

    // dBm input may be negative, a power ratio may not
    private void updateInputType(int position) {
        if (position == 0){
            EditTextUtils.setInputTypeForRational(et_value);
        } else {
            // When switching to ratio mode, fixNegativeValue is applied to the existing text
            // before the positive decimal input type is set.
            EditTextUtils.fixNegativeValue(et_value);
            EditTextUtils.setInputTypeForPositiveDecimal(et_value);
        }
    }

    @Override
    public String calculate() {
        String value = et_value.getText().toString();
        try{
            if (value.length() == 0){
                return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);
            }
            double doubleValue = Double.parseDouble(value);

            if (sp_value_type.getSelectedItemPosition() == 0) {
                double rate = EWMath.db_to_power_rate(doubleValue);
                return formatResultRate(rate);
            } else {
                // A ratio of zero or below has no logarithm, so it is rejected before conversion.
                if (doubleValue <= 0) {
                    return getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
                }
                double db = EWMath.power_rate_to_db(doubleValue);
                return getString(R.string.result) + " " + String.format("%.1f", db) + " " + getString(R.string.db);
            }
        } catch (Exception e){
            return getString(R.string.calc_error) + " - " + e;
        }
    }

    private String formatResultRate(double rate){
        // The ratio is concatenated as a raw double, so Double.toString decides the format. There
        // is no rounding, and E notation is used below 0.001 or from 10 million up, for example
        // 1.0E-5.
        return getString(R.string.result) + " " + rate + " " + getString(R.string.rate_default);
    }

    @Override
    protected List<String> prepareFormulas() {
        // Entry order follows the spinner positions used in the listener.
        return new ArrayList<String>() {{
            add("$$ P_2 / P_1 = 10^{0.1 \\cdot P_м}, раз $$");
            add("$$ P_м = 10\\lg({P_2 / P_1}), дБ \\\\ $$");
        }};
    }


}
