/*
 * Computes the power received via a target from transmitter power, both antenna gains, wavelength,
 * target scattering area, a loss ratio and the two path distances. onCreateView binds the eight
 * input fields that calculate reads later. calculate requires every field to be non-blank and
 * strictly positive, then passes the values in a fixed order to EWMath.received_power. It scales
 * the output into kilo-units when it reaches 1000. Parse and other exceptions become an error
 * string instead of propagating.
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

public class PageReceivedPower extends CalculationFragment {
    private EditText et_transmitter_power;
    private EditText et_transmitting_antenna_gain;
    private EditText et_receiving_antenna_gain;
    private EditText et_wave_length;
    private EditText et_effective_dissipation_area;
    private EditText et_loss_ratio;
    /**
     * The two path distances are entered separately because the formula squares each one and they
     * need not be equal.
     */
    private EditText et_distance_from_transmitting_antenna_to_target;
    private EditText et_distance_from_target_to_receiving_antenna;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page_received_power, null);
        et_transmitter_power = v.findViewById(R.id.et_transmitter_power);
        et_transmitting_antenna_gain = v.findViewById(R.id.et_transmitting_antenna_gain);
        et_receiving_antenna_gain = v.findViewById(R.id.et_receiving_antenna_gain);
        et_wave_length = v.findViewById(R.id.et_wave_length);
        et_effective_dissipation_area = v.findViewById(R.id.et_effective_dissipation_area);
        et_loss_ratio = v.findViewById(R.id.et_loss_ratio);
        et_distance_from_transmitting_antenna_to_target = v.findViewById(R.id.et_distance_from_transmitting_antenna_to_target);
        et_distance_from_target_to_receiving_antenna = v.findViewById(R.id.et_distance_from_target_to_receiving_antenna);

        initMathView(v);

        return v;
    }

    @Override
    public String calculate() {
        String result;
        try{
            // All eight fields are mandatory; none gets a default value.
            if (!(et_transmitter_power.getText().length() == 0)
             && !(et_transmitting_antenna_gain.getText().length() == 0)
             && !(et_receiving_antenna_gain.getText().length() == 0)
             && !(et_wave_length.getText().length() == 0)
             && !(et_effective_dissipation_area.getText().length() == 0)
             && !(et_loss_ratio.getText().length() == 0)
             && !(et_distance_from_transmitting_antenna_to_target.getText().length() == 0)
             && !(et_distance_from_target_to_receiving_antenna.getText().length() == 0)) {
                double transmitterPower = Double.parseDouble(et_transmitter_power.getText().toString());
                double transmittingAntennaGain = Double.parseDouble(et_transmitting_antenna_gain.getText().toString());

                double receivingAntennaGain = Double.parseDouble(et_receiving_antenna_gain.getText().toString());

                double waveLength = Double.parseDouble(et_wave_length.getText().toString());

                double effectiveDissipationArea = Double.parseDouble(et_effective_dissipation_area.getText().toString());

                double lossRatio = Double.parseDouble(et_loss_ratio.getText().toString());

                double distanceFromTransmittingAntennaToTarget = Double.parseDouble(et_distance_from_transmitting_antenna_to_target.getText().toString());

                double distanceFromTargetToReceivingAntenna = Double.parseDouble(et_distance_from_target_to_receiving_antenna.getText().toString());

                // Every input must be strictly positive; a zero distance would make the formula's
                // denominator zero.
                if (transmitterPower <= 0
                        || transmittingAntennaGain <= 0
                        || receivingAntennaGain <= 0
                        || waveLength <= 0
                        || effectiveDissipationArea <= 0
                        || lossRatio <= 0
                        || distanceFromTransmittingAntennaToTarget <= 0
                        || distanceFromTargetToReceivingAntenna <= 0
                ) {
                    result = getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
                } else {
                    // All eight arguments are plain doubles, so their order must match
                    // EWMath.received_power's parameters exactly. Swapping the two distances or
                    // the two gains would still compile.
                    double received_power
                        = EWMath.received_power(
                            transmitterPower,
                            transmittingAntennaGain,
                            receivingAntennaGain,
                            waveLength,
                            effectiveDissipationArea,
                            lossRatio,
                        distanceFromTransmittingAntennaToTarget,
                        distanceFromTargetToReceivingAntenna);

                    // Values of 1000 or more are divided by 1000 and shown with one decimal under
                    // the Kvt label, so 2500 becomes 2.5. Smaller values keep three decimals under
                    // the vt label, so 0.01234 becomes 0.012.
                    if(received_power >= 1000) {
                        result = getString(R.string.result) + " " + String.format("%.1f", received_power/1000) + " " + getString(R.string.Kvt);
                    } else {
                        result = getString(R.string.result) + " " + String.format("%.3f", received_power) + " " + getString(R.string.vt);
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
        // Take P_t = 1000, G_t = G_r = 100, λ = 0.1, σ = 10, F = 1 and R_t = R_r = 1000. Then A_r
        // = 100·0.01/(4π) ≈ 0.0796, the numerator ≈ 79,577 and the denominator ≈ 157.9·1e12, so
        // P_r ≈ 5.0e-10. Doubling either distance divides P_r by four.
        return Collections.singletonList("$$P_{r} = {P_{t} * G_{t} * A_{r} * \\sigma * F^4 \\over (4\\pi)^2 * {R_{t}^2} * {R_{r}^2}}; \\\\ A_{r} = {{G_{r} * \\lambda^2} \\over 4\\pi} $$");
    }
}
