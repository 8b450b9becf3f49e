/*
 * Computes a maximum link distance from transmitter potential, frequency, receiver gain, receiver
 * sensitivity and feeder loss entered in EditText fields. onCreateView inflates the layout and
 * binds the five fields, which stay null until then; calculate reads them later. calculate checks
 * the text, writes 0 into blank optional fields, passes the values to EWMath.link_distance and
 * formats the result in kilometres. Any exception becomes an error string instead of propagating.
 * prepareFormulas supplies one LaTeX string for the relation.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.R;
import com.veltalor.ewcalc.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class PageLinkDistance extends CalculationFragment {
    private EditText et_tx_potential;
    private EditText et_frequency;
    private EditText et_rx_gain;
    private EditText et_sensitivity;
    private EditText et_power_loss;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_link_distance, null);
        et_tx_potential = v.findViewById(R.id.et_tx_potential);
        et_frequency = v.findViewById(R.id.et_frequency);
        et_rx_gain = v.findViewById(R.id.et_rx_gain);
        et_sensitivity = v.findViewById(R.id.et_sensitivity);
        et_power_loss = v.findViewById(R.id.et_power_loss);
        initMathView(v);
        return v;
    }

    @Override
    public String calculate() {
        String result;
        try {
            // Only potential, frequency and sensitivity are required; receiver gain and power loss
            // are optional and default to 0 below.
            if (!(et_tx_potential.getText().length() == 0) && !(et_frequency.getText().length() == 0) && !(et_sensitivity.getText().length() == 0)) {
                double txPotential = Double.parseDouble(et_tx_potential.getText().toString());
                double frequency = Double.parseDouble(et_frequency.getText().toString());

                // A blank gain is written back as "0" so the field shows the value used. This
                // happens before the range check, so the "0" stays even when the inputs are then
                // rejected.
                if (et_rx_gain.getText().toString().isEmpty()) {
                    et_rx_gain.setText("0");
                }
                double rxGain = Double.parseDouble(et_rx_gain.getText().toString());

                double sensitivity = Double.parseDouble(et_sensitivity.getText().toString());

                double power_loss = 0;
                if (et_power_loss.getText().length() > 0) {
                    power_loss = Double.parseDouble(et_power_loss.getText().toString());
                } else {
                    et_power_loss.setText("0");
                }

                // Sensitivity must be zero or negative and loss non-negative, while receiver gain
                // may have any sign. Unparsable text such as "-" throws NumberFormatException,
                // which the catch below turns into an error string.
                if (txPotential <= 0 || frequency <= 0 || sensitivity > 0 || power_loss < 0) {
                    result = getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
                } else {

                    double link_distance = EWMath.link_distance(txPotential, frequency, rxGain, sensitivity, power_loss);

                    result = FormatUtils.formatDistance_km(requireContext(), link_distance);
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
    // With E = 30, G_a = 0, L_ф = 0 and P_рч = -100 the budget is 130. At f = 1000, 20 lg f = 60,
    // so d = 10^((130 - 32.44 - 60)/20) = 10^1.878 ≈ 75.5. The double-brace initialiser builds an
    // anonymous ArrayList subclass holding this one formula.
    return new ArrayList<String>() {{
        add("$$L_{\\Sigma доп} = E  + G_a - L_{ф} - P_{рч} \\\\ d = 10^{[ { {L_{\\Sigma доп} - 32.44 - 20 \\lg(f)} \\over 20} ]}  $$");
    }};
    }
}
