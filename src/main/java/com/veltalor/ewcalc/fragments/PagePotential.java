/*
 * Computes a transmitter potential from output power, feeder loss and antenna gain, and reports it
 * in both decibel and linear form. onCreateView binds the three fields. calculate checks them and
 * gets a linear value from EWMath.potential. It then converts that value with
 * EWMath.power_rate_to_db and joins both figures into one result string. A blank loss is written
 * as 0, and any exception becomes an error string.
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

public class PagePotential extends CalculationFragment {
    private EditText et_output_power;
    private EditText et_power_loss;
    private EditText et_antenna_gain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_potential, null);
        et_output_power = v.findViewById(R.id.et_output_power);
        et_power_loss = v.findViewById(R.id.et_power_loss);
        et_antenna_gain = v.findViewById(R.id.et_antenna_gain);

        initMathView(v);

        return v;
    }

    @Override
    public String calculate() {
        String result;
        try {
            // Power and gain are required. Loss is optional and, if blank, is written back as "0"
            // before parsing.
            if (!(et_output_power.getText().length() == 0) && !(et_antenna_gain.getText().length() == 0)) {
                double outputPower = Double.parseDouble(et_output_power.getText().toString());

                if (et_power_loss.getText().toString().isEmpty()) {
                    et_power_loss.setText("0");
                }
                double powerLoss = Double.parseDouble(et_power_loss.getText().toString());

                double antennaGain = Double.parseDouble(et_antenna_gain.getText().toString());

                // Antenna gain is not range-checked, so a negative gain is accepted.
                if (outputPower <= 0 || powerLoss < 0) {
                    result = getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
                } else {

                    double ret_d = EWMath.potential(outputPower, powerLoss, antennaGain);

                    // The decibel figure is derived from the linear one rather than computed
                    // separately, so both printed values come from one EWMath result.
                    double ret_d_db = EWMath.power_rate_to_db(ret_d);


                    result =
                            getString(R.string.result) + " " + String.format("%.1f", ret_d_db) + " " + getString(R.string.dbVt)
                                    + "; "
                                    + String.format("%.1f", ret_d) + " " + getString(R.string.vt)
                    ;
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
        // By the formula, p = 10, G_a = 10 and L_ф = 2 give 10 + 10 - 2 = 18 on the decibel scale
        // and 10^1.8 ≈ 63.1 on the linear scale.
        return Collections.singletonList("$$ E_{дБВт} = 10 \\lg(p) + G_a - L_{ф} \\\\ E_{Вт} = 10^{0.1 \\cdot E_{дБВт}}  $$");
    }
}
