/*
 * Totals hours, minutes and seconds from three fields into a count of seconds and returns it with
 * a plural-aware unit. onCreateView attaches InputFilterMinMax filters built with the bounds 0 and
 * 59 to the minute and second fields only, leaving hours unfiltered. calculate writes 0 into any
 * blank field before parsing, so a partly filled form still computes and then shows those zeros.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.InputFilterMinMax;
import com.veltalor.ewcalc.R;

public class PageTime extends CalculationFragment {

    private EditText et_h;
    private EditText et_m;
    private EditText et_s;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_time, null);

        et_h = root.findViewById(R.id.et_t_h);
        et_m = root.findViewById(R.id.et_t_m);
        et_m.setFilters(new InputFilter[]{ new InputFilterMinMax(0, 59)});
        et_s = root.findViewById(R.id.et_t_s);
        et_s.setFilters(new InputFilter[]{ new InputFilterMinMax(0, 59)});
        return root;
    }

    @Override
    public String calculate() {
        String result;

        try {
            if (et_h.getText().toString().isEmpty()){
                et_h.setText("0");
            }
            int h = Integer.parseInt(et_h.getText().toString());
            if (et_m.getText().toString().isEmpty()) {
                et_m.setText("0");
            }
            int m = Integer.parseInt(et_m.getText().toString());
            if (et_s.getText().toString().isEmpty()) {
                et_s.setText("0");
            }
            int s = Integer.parseInt(et_s.getText().toString());

            // Hours have no filter, so this check is where a negative hour value is refused.
            if ((h < 0) || (m < 0) || (s < 0)) {
                return getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);
            }

            int seconds = EWMath.time_to_seconds(h, m, s);
            // seconds is passed both as the quantity that picks the plural form and as the format
            // argument. An hour count too large for int fails in parseInt and is reported through
            // the catch below.
            String plurals = getResources().getQuantityString(R.plurals.plurals_seconds, seconds, seconds);
            result = getString(R.string.result) + " " + plurals;

        } catch (Exception e){
            result = getString(R.string.calc_error) + " - " + e;
        }
        return result;
    }

}
