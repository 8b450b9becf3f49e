/*
 * Computes a received signal level from a transmitter value, a distance and a frequency typed into
 * three fields, and shows the single formula it is based on. onCreateView looks up the three
 * fields before calling initMathView, so calculate can only work once the view exists. calculate
 * rejects empty or non-positive input with an error string, scales the inputs to base units and
 * passes them to EWMath.signal_level. It returns the level in dBm with two decimals, and any
 * exception becomes an error string instead of propagating.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.R;
import com.veltalor.ewcalc.utils.ConvertUtils;

import java.util.Collections;
import java.util.List;

public class PageSignalLevel extends CalculationFragment {

    private EditText et_tx_potential;
    private EditText et_distance;
    private EditText et_frequency;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_signal_level, null);
        et_tx_potential = root.findViewById(R.id.et_tx_potential);
        et_distance = root.findViewById(R.id.et_distance);
        et_frequency = root.findViewById(R.id.et_frequency);

        initMathView(root);
        return root;
    }

    @Override
    public String calculate() {
        try {
            // Checking the text length before parsing gives the specific empty-parameter message
            // rather than the text of a NumberFormatException.
            if ((et_tx_potential.getText().length() == 0) || (et_distance.getText().length() == 0) || (et_frequency.getText().length() == 0)){
                return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);
            }
            double tx_potential = Double.parseDouble(et_tx_potential.getText().toString());
            double distance = Double.parseDouble(et_distance.getText().toString());
            double frequency = Double.parseDouble(et_frequency.getText().toString());

            // Potential, distance and frequency must be positive.
            if ((tx_potential <= 0) || (distance <= 0) || (frequency <= 0)){
                return getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
            }

            // distance is entered in km, frequency in MHz
            double level = EWMath.signal_level(tx_potential, distance * 1000, ConvertUtils.mHz_To_hz(frequency));
            // String.format uses the default locale, so the decimal separator follows the device
            // setting; a level of -63.456 is shown as -63.46.
            return getString(R.string.result) + " " + String.format("%.2f", level) + " " + getString(R.string.dbm);

        } catch (Exception e){
            // Text such as "." passes the empty check but fails parsing; the exception's toString
            // is appended to the message.
            return getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {
        // One formula only, returned as an immutable list, since this page has no mode selector.
        return Collections.singletonList("$$ P_{пр} = E_c - 20\\lg(f) -20\\lg(d) - 2.44 $$");
    }
}
