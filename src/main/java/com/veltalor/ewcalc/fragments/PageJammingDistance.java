/*
 * Estimates a radio link's jamming distance from the link transmitter potential, the link
 * distance, jammer power and antenna gain, the jamming rate, and three optional corrections. The
 * spinner selects whether jammer power is linear or already in dBW. Both its listener and the call
 * at the end of onCreateView show the matching formula. calculate converts the power when needed
 * and adds the antenna gain. It writes defaults back into blank optional fields, calls
 * EWMath.jamming_distance_2_db, and divides the result by 1000 before kilometre formatting.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.R;
import com.veltalor.ewcalc.utils.ConvertUtils;
import com.veltalor.ewcalc.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class PageJammingDistance extends CalculationFragment {
    private EditText et_link_tx_potential;
    private EditText et_link_distance;
    private EditText et_jamming_power;
    private EditText et_antenna_gain;
    private EditText et_jamming_rate;
    private Spinner sp_jamming_value_type;

    /**
     * These three fields are optional. calculate fills any blank one and writes the value back: 1
     * for each coefficient and 0 for the attenuation.
     */
    private EditText et_coeff_razdelenia_pol;
    private EditText et_coeff_sovpadenia_delta;
    private EditText et_oslablenie_DNA;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jamming_distance, null);

        et_link_tx_potential = view.findViewById(R.id.et_link_tx_potential);
        et_link_distance = view.findViewById(R.id.et_link_distance);
        et_jamming_power = view.findViewById(R.id.et_jamming_power);
        et_antenna_gain = view.findViewById(R.id.et_antenna_gain);
        et_jamming_rate = view.findViewById(R.id.et_jamming_rate);
        sp_jamming_value_type = view.findViewById(R.id.sp_jamming_vt);
        String[] custom_list = getResources().getStringArray(R.array.vt_jm_dist_array);
        ArrayAdapter<String> sp_mem_adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, custom_list);
        sp_jamming_value_type.setAdapter(sp_mem_adapter);
        // onNothingSelected is empty, so the formula already displayed remains when the selection
        // is cleared.
        sp_jamming_value_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateSelectedJammingType(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        et_coeff_razdelenia_pol = view.findViewById(R.id.et_v_pol);
        et_coeff_sovpadenia_delta = view.findViewById(R.id.et_v_delta);
        et_oslablenie_DNA = view.findViewById(R.id.et_osablenie_antenna);


        initMathView(view);

        // Displays the formula for the initial spinner position immediately, after initMathView,
        // instead of relying on the listener alone.
        updateSelectedJammingType(sp_jamming_value_type.getSelectedItemPosition());

        return view;
    }

    /**
     * pos indexes the list from prepareFormulas. Position 0 gives the formula with 10lg(P_п), and
     * position 1 gives the one where P_п is already in dBW.
     */
    private void updateSelectedJammingType(int pos) {
        String f = formulas.get(pos);
        updateFormula(f);
    }

    @Override
    public String calculate() {
        try {
            if (et_link_tx_potential.getText().length() == 0
                    || et_link_distance.getText().length() == 0
                    || et_jamming_power.getText().length() == 0
                    || et_antenna_gain.getText().length() == 0
                    || et_jamming_rate.getText().length() == 0)
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.empty_param);

            double link_tx_pwr = Double.parseDouble(et_link_tx_potential.getText().toString());
            // The distance field is read as kilometres and converted to metres. The final result
            // is divided by 1000 before formatDistance_km.
            double distance = ConvertUtils.string_km_to_m(et_link_distance.getText());
            double j_pwr = Double.parseDouble(et_jamming_power.getText().toString());
            double j_a_gain = Double.parseDouble(et_antenna_gain.getText().toString());
            double rate = Double.parseDouble(et_jamming_rate.getText().toString());

            int position = sp_jamming_value_type.getSelectedItemPosition();

            // Gain and rate may be zero or negative. Only these three inputs must be strictly
            // positive, the jammer power only when it is linear (a dBW value may be zero or less).
            if (link_tx_pwr <= 0 || distance <= 0 || (j_pwr <= 0 && position != 1))
                return this.getString(R.string.calc_error) + " - " + this.getString(R.string.invalid_params);

            // The raw value is already dBW at position 1, so it is used unchanged there.
            double jamming_pwr_dbW = j_pwr;

            if (position != 1) {
                // The first formula writes this step as 10lg(P_п), so 100 would become 20 dBW.
                jamming_pwr_dbW = EWMath.power_rate_to_db(j_pwr);
            }

            double coeff_match_delta_f;
            // A typed coefficient must pass FormatUtils.isValidCoefficientValue. A blank one
            // becomes 1 and is written back so the screen shows the value used.
            if (!TextUtils.isEmpty(et_coeff_sovpadenia_delta.getText())) {
                coeff_match_delta_f = Double.parseDouble(et_coeff_sovpadenia_delta.getText().toString());
                if (!FormatUtils.isValidCoefficientValue(coeff_match_delta_f))
                    return this.getString(R.string.calc_error) + " - " + this.getString(R.string.invalid_params_coef);
            } else {
                coeff_match_delta_f = 1;
                et_coeff_sovpadenia_delta.setText(Double.toString(coeff_match_delta_f));
            }

            double coeff_pol_impact;
            if (!TextUtils.isEmpty(et_coeff_razdelenia_pol.getText())) {
                coeff_pol_impact = Double.parseDouble(et_coeff_razdelenia_pol.getText().toString());
                if (!FormatUtils.isValidCoefficientValue(coeff_pol_impact))
                    return this.getString(R.string.calc_error) + " - " + this.getString(R.string.invalid_params_coef);
            } else {
                coeff_pol_impact = 1;
                et_coeff_razdelenia_pol.setText(Double.toString(coeff_pol_impact));
            }

            double att_antenna;
            // The attenuation gets no range check; a blank field becomes 0 and is written back.
            if (!TextUtils.isEmpty(et_oslablenie_DNA.getText())) {
                att_antenna = Double.parseDouble(et_oslablenie_DNA.getText().toString());
            } else {
                att_antenna = 0;
                et_oslablenie_DNA.setText(Double.toString(att_antenna));
            }

            // Jammer power and antenna gain are passed as one sum, the E_п of the formulas, e.g.
            // 20 dBW plus 10 dB gives 30.
            double d_jamming = EWMath.jamming_distance_2_db(distance, link_tx_pwr, jamming_pwr_dbW + j_a_gain, rate,
                    coeff_match_delta_f, coeff_pol_impact, att_antenna);

            return FormatUtils.formatDistance_km(requireContext(), d_jamming / 1000);

        } catch (Exception e) {
            return this.getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {
        String f = "$$ "
                + "E_{п}= 10\\lg(P_{п}) + G_a \\\\"
                + "d_{п}=d_{св} \\sqrt{10^{{ E_п - E_c - \\Delta G_a - K_п} \\over  10} \\vartheta_{пол} \\vartheta_{\\Delta f}}"
                + "$$";

        String f2 = "$$ "
                + "E_{п}=P_{п} + G_a; \\\\"
                + "d_{п}=d_{св} \\sqrt{10^{{ E_п - E_c - \\Delta G_a - K_п} \\over  10} \\vartheta_{пол} \\vartheta_{\\Delta f}}"
                + "$$";

        List<String> formulas = new ArrayList<>();
        formulas.add(f);
        formulas.add(f2);

        return formulas;
    }
}
