/*
 * Estimates a GPS jamming distance from jammer power, antenna gain, antenna attenuation and
 * jamming rate. The spinner selects how the power field is read; at position 1 the value is
 * converted with EWMath.db_to_power_rate before it is checked. calculate requires all four fields,
 * range-checks the rate, and passes the values to EWMath.jamming_distance_gps. The result is then
 * formatted in kilometres by FormatUtils. The displayed formula states the maximum signal level
 * and the carrier frequency as fixed constants.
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
import com.veltalor.ewcalc.utils.FormatUtils;

import java.util.Collections;
import java.util.List;

public class PageGPSJammingDistance extends CalculationFragment {
    private EditText et_jamming_power;
    private EditText et_antenna_gain;
    private EditText et_jamming_rate;
    private EditText et_antenna_weak;
    private Spinner sp_jamming_value_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gps_jamming_distance, null);

        et_jamming_power = view.findViewById(R.id.et_jamming_power);
        et_antenna_gain = view.findViewById(R.id.et_antenna_gain);
        et_jamming_rate = view.findViewById(R.id.et_jamming_rate);
        et_antenna_weak = view.findViewById(R.id.et_antenna_weak);

        sp_jamming_value_type = view.findViewById(R.id.sp_jamming_vt);
        // Entries come from vt_jm_dist_array; calculate treats only position 1 as needing
        // conversion through db_to_power_rate.
        String[] custom_list = getResources().getStringArray(R.array.vt_jm_dist_array);

        // No selection listener is attached. The spinner is read only when calculate runs, and the
        // single formula stays on screen for both choices.
        ArrayAdapter<String> sp_mem_adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, custom_list);
        sp_jamming_value_type.setAdapter(sp_mem_adapter);

        initMathView(view);

        return view;
    }

    @Override
    public String calculate() {
        try {
            if (et_jamming_power.getText().length() == 0
                    || et_antenna_gain.getText().length() == 0
                    || et_jamming_rate.getText().length() == 0
                    || et_antenna_weak.getText().length() == 0)
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.empty_param);

            double power = Double.parseDouble(et_jamming_power.getText().toString());
            double gain = Double.parseDouble(et_antenna_gain.getText().toString());
            double weak = Double.parseDouble(et_antenna_weak.getText().toString());

            if (et_jamming_rate.getText().toString().isEmpty()) et_jamming_rate.setText("0");
            double rate = Double.parseDouble(et_jamming_rate.getText().toString());

            double distance;
            int position = sp_jamming_value_type.getSelectedItemPosition();
            // At position 1 the power is converted here, so the positivity check and
            // jamming_distance_gps receive the converted value. Every other position passes the
            // field unchanged.
            if (position == 1) {
                power = EWMath.db_to_power_rate(power);
            }

            // The check runs after any conversion, so it applies to the value actually passed on.
            if (power <= 0)
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.invalid_params);

            // The rate must lie in the closed range 40 to 62: 40 and 62 pass, while 39.9 or 62.1
            // give the invalid-parameters message.
            if (rate < 40 || rate > 62)
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.invalid_params);

            distance = EWMath.jamming_distance_gps(power, gain, weak, rate);

            // The value from jamming_distance_gps goes to formatDistance_km unscaled.
            return FormatUtils.formatDistance_km(requireContext(), distance);

        } catch (Exception e) {
            return this.getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {
        // The formula text fixes P_c_max at -156 dBW and f at 1575.42 MHz.
        String f = "$$ d_{п}=  {0.3 \\over 4\\pi f}  \\sqrt{P_п 10^{{ G_п - \\Delta G_п - K_п - P_{c\\_max}} \\over  10} },\\\\где\\ P_{c\\_max} = -156\\ дБВт, \\\\ f = 1575.42\\ МГц $$";

        return Collections.singletonList(f);
    }
}
