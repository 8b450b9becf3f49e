/*
 * Works in two modes chosen by a radio group. In one it uses transmitter potential, wavelength,
 * two antenna gains, total loss and a distance to compute the signal level at the receiver input.
 * In the other it uses the same inputs with a received level to compute the communication
 * distance. onCreateView binds the fields, registers a listener that calls
 * updateFormulaByRadioGroup on each change of mode, and calls it once so the initial state matches
 * the checked button. That method swaps the formula, the label, and the input type and focus
 * listener of the shared distance/level field, and clears the field. calculate reads the same
 * checked id to choose which EWMath function runs.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.R;
import com.veltalor.ewcalc.utils.EditTextUtils;
import com.veltalor.ewcalc.utils.NegativeNumberInputTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class PageRadioDistance extends CalculationFragment {
    private EditText et_tx_potential;
    private EditText et_wave_length;
    private EditText et_rx_gain;
    private EditText et_rx_gain_2;
    private EditText et_power_loss_summary;
    private RadioGroup rg_calc_type;
    private TextView tv_communication_distance;
    /**
     * One field holds either a distance or a received level, depending on the mode. Its label and
     * input rules are set only by updateFormulaByRadioGroup.
     */
    private EditText et_communication_distance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_radio_distance, null);
        et_tx_potential = v.findViewById(R.id.et_tx_potential);
        et_wave_length = v.findViewById(R.id.et_wave_length);
        et_rx_gain = v.findViewById(R.id.et_rx_gain);
        et_rx_gain_2 = v.findViewById(R.id.et_rx_gain_2);
        et_power_loss_summary = v.findViewById(R.id.et_power_loss_summary);
        rg_calc_type = v.findViewById(R.id.calc_type_radio_group);
        tv_communication_distance = v.findViewById(R.id.tv_communication_distance);
        et_communication_distance = v.findViewById(R.id.et_communication_distance);

        initMathView(v);

        rg_calc_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateFormulaByRadioGroup();
            }
        });
        updateFormulaByRadioGroup();

        return v;
    }

    private void updateFormulaByRadioGroup() {
        // The field is cleared first because a value typed for one mode means something else in
        // the other. Until it is refilled, calculate reports an empty parameter.
        et_communication_distance.setText("");
        if (rg_calc_type.getCheckedRadioButtonId() == R.id.calc_type_signal_level) {
            updateFormula(formulas.get(0));
            tv_communication_distance.setText(R.string.link_distance_m_meters);
            EditTextUtils.setInputTypeForPositiveDecimal(et_communication_distance);
            // Removing the focus listener undoes the one attached in the other branch, so
            // switching back does not keep signed-input handling on a positive-only field.
            et_communication_distance.setOnFocusChangeListener(null);
        } else {
            // Any id other than the signal-level button selects this mode, including -1 when
            // nothing is checked.
            updateFormula(formulas.get(1));
            tv_communication_distance.setText(R.string.power_level_at_receiver_input);
            EditTextUtils.setInputTypeForSignedDecimal(et_communication_distance);
            // A new NegativeNumberInputTextWatcher is attached on every switch into this mode,
            // replacing any earlier focus listener.
            et_communication_distance.setOnFocusChangeListener(new NegativeNumberInputTextWatcher(et_communication_distance));
        }
    }

    @Override
    public String calculate() {
        String result;
        try {
            if (!(et_tx_potential.getText().length() == 0)
                && !(et_wave_length.getText().length() == 0)
                && !(et_rx_gain.getText().length() == 0)
                && !(et_rx_gain_2.getText().length() == 0)
                && !(et_communication_distance.getText().length() == 0)
                && !(et_power_loss_summary.getText().length() == 0)) {
                double tx_potential = Double.parseDouble(et_tx_potential.getText().toString());
                double rx_gain = Double.parseDouble(et_rx_gain.getText().toString());

                double wave_length = Double.parseDouble(et_wave_length.getText().toString());

                double rx_gain2 = Double.parseDouble(et_rx_gain_2.getText().toString());

                double distance_or_level = Double.parseDouble(et_communication_distance.getText().toString());

                double power_loss_sum = Double.parseDouble(et_power_loss_summary.getText().toString());

                // distance_or_level is left out of this check because its meaning and sign depend
                // on the mode. Power loss is a divisor in both formulas, so it must be positive.
                if (tx_potential <= 0
                        || wave_length <= 0
                        || rx_gain <= 0
                        || rx_gain2 <= 0
                        || power_loss_sum <= 0) {
                    result = getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
                } else {
                    // The mode is read again here rather than cached, so it reflects the button
                    // checked at the time of the call.
                    int selectedRadio = rg_calc_type.getCheckedRadioButtonId();
                    if (selectedRadio == R.id.calc_type_signal_level) {
                        // In signal-level mode, distance_or_level is the distance d, and the
                        // result is printed with four decimals and the dBm label.
                        double p_r = EWMath.signal_level_at_input(
                                tx_potential,
                                rx_gain,
                                rx_gain2,
                                wave_length,
                                distance_or_level,
                                power_loss_sum);

                        result = getString(R.string.result) + " " + String.format("%.4f", p_r) + " " + getString(R.string.dbm);
                    } else {
                        // In distance mode, distance_or_level is the received level P_r, which may
                        // be negative. The distance is printed with two decimals and the metre
                        // label.
                        double ret_d = EWMath.communication_distance_rer(
                                tx_potential,
                                rx_gain,
                                rx_gain2,
                                wave_length,
                                distance_or_level,
                                power_loss_sum);

                        result = getString(R.string.result) + " " + String.format("%.2f", ret_d) + " " + getString(R.string.m);
                    }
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
        // The first entry gives P_r and the second gives d. updateFormulaByRadioGroup uses index 0
        // in signal-level mode and index 1 otherwise.
        return new ArrayList<String>() {{
            // With P_t = G_t = G_r = λ = L_доп = 1 and d = 1, P_r = 1/(4π)² ≈ 0.00633. Putting
            // that P_r into the second formula returns d = 1, showing the two formulas are
            // inverses.
            add("$$P_r =  { {P_{t}  G_{t}  G_{r}  \\lambda^2   } \\over (4\\pi)^2 d^2  L_{доп}} $$");
            add("$$d = \\sqrt{ {{P_{t}  G_{t}  G_{r}  \\lambda^2   } \\over (4\\pi)^2 P_r L_{доп} }} $$");
        }};
    }
}
