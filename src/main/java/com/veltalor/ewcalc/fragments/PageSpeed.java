/*
 * Converts a speed between m/s and km/h in the direction picked on a spinner and returns the
 * result as text. onCreateView fills the spinner from R.array.speed_array and finds the input
 * field. calculate reads the selection at call time: position 0 passes the entered value to
 * EWMath.m_s_to_km_h, and any other position passes it to EWMath.km_h_to_m_s. Results below 10000
 * get one decimal, and larger ones are split into a mantissa and a power of ten.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.R;

public class PageSpeed extends CalculationFragment {

    private EditText etValue;
    private Spinner spValueType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_speed, null);
        spValueType = root.findViewById(R.id.sp_speed);
        String[] speedModeValues = getResources().getStringArray(R.array.speed_array);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, speedModeValues);
        spValueType.setAdapter(spinnerAdapter);

        etValue = root.findViewById(R.id.et_speed);

        return root;
    }

    @Override
    public String calculate() {
        String value = etValue.getText().toString();
        try{
            if (value.length() == 0){
                return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);
            }
            double speed = Double.parseDouble(value);

            String prefix = getString(R.string.result) + " ";
            // The position order must match the order of R.array.speed_array; negative input also
            // lands in the plain branch, because it is below 10000.
            if (spValueType.getSelectedItemPosition() == 0){
                double km_h = EWMath.m_s_to_km_h(speed);
                if (km_h < 10000){
                    return prefix + String.format("%.1f ", km_h) + getString(R.string.km_h);
                }
                else {
                    // large values are shown in scientific notation
                    int pow = (int) Math.log10(km_h);
                    double multiplier = Math.pow(10, pow);
                    double resultDouble = (km_h - multiplier) / multiplier + 1;
                    return prefix + String.format("%.2f", resultDouble) + " x 10^" + String.format("%d ", pow) + getString(R.string.km_h);
                }
            } else {
                double m_s = EWMath.km_h_to_m_s(speed);
                if (m_s < 10000){
                    return prefix + String.format("%.1f ", m_s) + getString(R.string.m_s);
                }
                else {
                    // Same mantissa and exponent split as the km/h branch, with the m/s unit.
                    int pow = (int) Math.log10(m_s);
                    double multiplier = Math.pow(10, pow);
                    double resultDouble = (m_s - multiplier) / multiplier + 1;
                    return prefix + String.format("%.2f", resultDouble) + " x 10^" + String.format("%d ", pow) + getString(R.string.m_s);
                }
            }
        } catch (Exception e){
            return getString(R.string.calc_error) + " - " + e;
        }
    }
}
