/*
 * Estimates a maximum range from transmitter power, both antenna gains, wavelength, target
 * scattering area and minimum receiver sensitivity. onCreateView inflates the layout and binds the
 * six input fields that calculate reads later. calculate requires every field and rejects
 * non-positive physical quantities. It then hands the values to
 * EWMath.locator_max_distance_passive and formats the distance in kilometres, turning any
 * exception into an error string. prepareFormulas returns the range relation as a single LaTeX
 * string.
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

import java.util.Collections;
import java.util.List;

public class PageLocatorDistance extends CalculationFragment {
    private EditText et_transmitter_power;
    private EditText et_transmitting_antenna_gain;
    private EditText et_receiving_antenna_gain;
    private EditText et_wave_length;
    private EditText et_effective_dissipation_area;
    private EditText et_min_sensitivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page_locator_distance, null);

        et_transmitter_power = v.findViewById(R.id.et_transmitter_power);
        et_transmitting_antenna_gain = v.findViewById(R.id.et_transmitting_antenna_gain);
        et_receiving_antenna_gain = v.findViewById(R.id.et_receiving_antenna_gain);
        et_wave_length = v.findViewById(R.id.et_wave_length);
        et_effective_dissipation_area = v.findViewById(R.id.et_effective_dissipation_area);
        et_min_sensitivity = v.findViewById(R.id.et_min_sensitivity);

        initMathView(v);

        return v;
    }

    @Override
    public String calculate() {
        String result;
        try{
            // All six fields are mandatory here; unlike the link-distance page, no blank field is
            // filled with a default.
            if (!(et_transmitter_power.getText().length() == 0)
             && !(et_transmitting_antenna_gain.getText().length() == 0)
             && !(et_receiving_antenna_gain.getText().length() == 0)
             && !(et_wave_length.getText().length() == 0)
             && !(et_effective_dissipation_area.getText().length() == 0)
             && !(et_min_sensitivity.getText().length() == 0)) {
                double transmitterPower = Double.parseDouble(et_transmitter_power.getText().toString());
                double transmittingAntennaGain = Double.parseDouble(et_transmitting_antenna_gain.getText().toString());

                double receivingAntennaGain = Double.parseDouble(et_receiving_antenna_gain.getText().toString());

                double waveLength = Double.parseDouble(et_wave_length.getText().toString());

                double effectiveDissipationArea = Double.parseDouble(et_effective_dissipation_area.getText().toString());

                double min_sensitivity = Double.parseDouble(et_min_sensitivity.getText().toString());

                // Five quantities must be strictly positive. min_sensitivity is passed through
                // without a range check.
                if (transmitterPower <= 0
                        || transmittingAntennaGain <= 0
                        || receivingAntennaGain <= 0
                        || waveLength <= 0
                        || effectiveDissipationArea <= 0) {
                    result = getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
                } else {
                    // All six arguments are plain doubles, so their order must match EWMath's
                    // parameter list. A swapped pair would still compile and silently give a wrong
                    // range.
                    double locator_distance
                        = EWMath.locator_max_distance_passive(
                                transmitterPower,
                                transmittingAntennaGain,
                                receivingAntennaGain,
                                waveLength,
                                effectiveDissipationArea,
                                min_sensitivity
                        );

                    // requireContext throws IllegalStateException when the fragment is not
                    // attached. The catch below turns that into an error string as well.
                    result = FormatUtils.formatDistance_km(requireContext(), locator_distance);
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
        // By this formula, P_t = 1000, G_t = G_r = 1000, λ = 0.1, σ = 1 and P_r.min = 1e-13 give
        // 1e7 / (1984.4 · 1e-13) ≈ 5.04e16, whose fourth root is about 1.5e4. Doubling the range
        // needs sixteen times the numerator.
        return Collections.singletonList("$$D_{max} = \\sqrt[4]{ {{P_{t}  G_{t}  G_{r}  \\lambda^2  \\sigma } \\over (4\\pi)^3  P_{r.min}}} $$");
    }
}
