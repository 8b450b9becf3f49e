/*
 * Converts between frequency and wavelength in the direction chosen by a spinner, using
 * EWMath.hz_to_m for both because λ = c/f and f = c/λ have the same form. Spinner position 0 takes
 * megahertz and yields a length; any other position passes the value unscaled and yields a
 * frequency. Each result is shown in a unit picked by its magnitude. The selection listener
 * displays formulas.get(position), so the formula list order must match the hz_array entries.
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

public class PageHz extends CalculationFragment {
    private Spinner sp_value_type;
    private EditText et_value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hz, null);

        sp_value_type = view.findViewById(R.id.sp_hz);
        String[] custom_list = getResources().getStringArray(R.array.hz_array);

        ArrayAdapter<String> sp_mem_adapter = new ArrayAdapter<>(
                getActivity(), R.layout.spinner_item, custom_list);

        sp_value_type.setAdapter(sp_mem_adapter);
        // Only onItemSelected is overridden. With two formulas, any hz_array entry beyond index 1
        // would make formulas.get fail.
        sp_value_type.setOnItemSelectedListener(new CustomItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateFormula(formulas.get(position));
            }
        });

        et_value = view.findViewById(R.id.et_hz);

        initMathView(view);

        return view;
    }

    @Override
    public String calculate() {
        String sVal = et_value.getText().toString();
        try {
            // A blank field gets the empty-parameter message before parsing is attempted.
            if (sVal.length() == 0) {
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.empty_param);
            } else {
                double value = Double.parseDouble(sVal);

                // Zero and negative values are rejected before they reach the division inside
                // hz_to_m.
                if (value <= 0) {
                    return this.getString(R.string.calc_error) + " - " + this.getString(R.string.invalid_params);
                } else {
                    double result;

                    if (sp_value_type.getSelectedItemPosition() == 0) {
                        // Megahertz become hertz, e.g. 300 MHz becomes 3e8 Hz, giving about 0.999
                        // m.
                        value *= 1_000_000;
                        result = EWMath.hz_to_m(value);

                        // Unit ladder: from 1 m upward the result is in metres, from 0.01 m in
                        // centimetres, below that in millimetres. For example, 2400 MHz gives
                        // 0.1249 m, which becomes 12.49 and prints as 12.5.
                        if (result >= 1) {
                            return this.getString(R.string.result) + " " + String.format("%.1f", result) + " " + this.getString(R.string.m);
                        } else if (result >= 0.01) {
                            result *= 100;
                            return this.getString(R.string.result) + " " + String.format("%.1f", result) + " " + this.getString(R.string.sm);
                        } else {
                            // Below one centimetre, e.g. 60000 MHz gives 0.004997 m, which becomes
                            // 4.997 and prints as 5 with %.0f.
                            result *= 1000;
                            return this.getString(R.string.result) + " " + String.format("%.0f", result) + " " + this.getString(R.string.mm);
                        }
                    } else {
                        // Here the value is treated as a wavelength, e.g. 2 gives 149896229 Hz.
                        // That is at least 1e6, so it prints as 149.9 in megahertz.
                        result = EWMath.hz_to_m(value);
                        if (result >= 1_000_000) {
                            result /= 1_000_000;
                            return this.getString(R.string.result) + " " + String.format("%.1f", result) + " " + this.getString(R.string.mhz);
                        } else if (result >= 1_000) {
                            result /= 1_000;
                            return this.getString(R.string.result) + " " + String.format("%.1f", result) + " " + this.getString(R.string.khz);
                        } else {
                            // Results under 1000 are printed as whole hertz with no decimals.
                            return this.getString(R.string.result) + " " + String.format("%.0f", result) + " " + this.getString(R.string.hz);
                        }
                    }

                }
            }
        } catch (Exception e) {
            return this.getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {

        // Double-brace initialisation creates an anonymous ArrayList subclass. Index 0 holds the
        // wavelength formula, which matches spinner position 0.
        return new ArrayList<String>() {{
            add("$$λ = {c \\over f},\\\\ c = 299.792.458\\ { м/с}$$");
            add("$$f = {c \\over λ},\\\\ c = 299.792.458\\ { м/с}$$");
        }};

    }
}
