/*
 * Calculator page that turns an angle and a distance into a linear size, following its displayed
 * formula l = d·tan(α·π/180). The arithmetic is delegated to EWMath.angle_to_linear, and the page
 * returns a display string instead of throwing.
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

public class PageAngle extends CalculationFragment {
    /**
     * Both fields are bound in onCreateView, so calculate can only run after the view exists.
     */
    private EditText et_angle;
    private EditText et_distance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root element are ignored.
        View view = inflater.inflate(R.layout.fragment_angle, null);
        et_angle = view.findViewById(R.id.et_angle);
        et_distance = view.findViewById(R.id.et_distance);

        // Shows the single formula supplied by prepareFormulas.
        this.initMathView(view);

        return view;
    }

    @Override
    public String calculate() {
        try {
            // Empty fields are reported with the calc_error prefix so that MainActivity colours
            // the message red.
            if (et_angle.getText().length() == 0 || et_distance.getText().length() == 0) { //Проверка корректности входных данных
                return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);
            }

            double angle = Double.parseDouble(et_angle.getText().toString());
            double distance = Double.parseDouble(et_distance.getText().toString());

            // The angle must lie in 0..360 inclusive and the distance must be positive; other
            // values are reported as invalid before EWMath is called.
            if (angle < 0 || angle > 360 || distance <= 0) //Проверка корректности входных данных
                return getString(R.string.calc_error) + " - " + getString(R.string.invalid_params);

            double result = EWMath.angle_to_linear(distance, angle); //Расчет и возврат результата
            // Two decimals in the default locale, so the separator may be a comma. By the
            // displayed formula, d = 100 and α = 45 give l = 100, which is shown as 100.00
            // followed by the m string.
            return getString(R.string.result) + " " + String.format("%.2f", result) + " " + getString(R.string.m);
        } catch (Exception e) {
            // Unparsable text such as a lone "." ends up here; the message keeps the calc_error
            // prefix, so it is still coloured as an error.
            return getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {
        // A single LaTeX string between $$ delimiters, with backslashes doubled for Java.
        return Collections.singletonList("$$ l = d  \\tan(\\alpha {\\pi \\over 180} )$$");
    }
}
