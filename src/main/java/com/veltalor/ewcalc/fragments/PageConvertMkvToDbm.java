/*
 * Fragment page that converts a value in mkv to a level in dbm, or back, across a resistance. The
 * radio group holds the direction. updateFormByRadioSelection uses it to show either the tension
 * or the level input and its formula. calculate reads the same selection to pick the input field,
 * parses it together with the resistance, calls the matching EWMath conversion and builds the
 * result string from string resources.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltalor.ewcalc.EWMath;
import com.veltalor.ewcalc.R;
import com.veltalor.ewcalc.utils.NegativeNumberInputTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class PageConvertMkvToDbm extends CalculationFragment {

    /**
     * et_tension is read in mkv-to-dbm mode and et_level in the other mode; et_resistance feeds
     * both conversions.
     */
    private EditText et_tension, et_level, et_resistance;
    private RadioGroup radioGroup;
    private View tensionContainer, levelContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means layout parameters on the layout's root element are not
        // resolved against a parent.
        View v = inflater.inflate(R.layout.fragment_convert_mkv, null);
        radioGroup = v.findViewById(R.id.converter_type_group);
        tensionContainer = v.findViewById(R.id.containerTension);
        levelContainer = v.findViewById(R.id.containerLevel);

        et_tension = v.findViewById(R.id.et_tension);
        et_level = v.findViewById(R.id.et_level);
        et_resistance = v.findViewById(R.id.et_resistance);
        // Pre-filled resistance, so the resistance check in calculate passes until the user clears
        // the field.
        et_resistance.setText("50");

        // prepare formulas
        initMathView(v);

        // add listener on radiogroup
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateFormByRadioSelection();
            }
        });
        // The checked-change listener fires only on later changes, so this call sets the
        // containers and formula for the initially checked button.
        updateFormByRadioSelection();

        // add focus change listener for negative input prevention
        et_level.setOnFocusChangeListener(new NegativeNumberInputTextWatcher(et_level));

        return v;
    }

    /**
     * Оновлення форми з виразом формули, з відображенням відповідних view контейнерів, та поточними
     * значенням результуючої формули.
     */
    private void updateFormByRadioSelection() {
        int id = radioGroup.getCheckedRadioButtonId();
        if (id == R.id.radio_button_convert_mkv_to_dbm) {
            updateFormula(formulas.get(0));

            // визначаємо таку пару представлень
            levelContainer.setVisibility(View.GONE);
            tensionContainer.setVisibility(View.VISIBLE);
        } else {
            // Any id other than the mkv-to-dbm button, including -1 when nothing is checked, lands
            // here and shows the level input.
            updateFormula(formulas.get(1));

            // визначаємо таку пару представлень
            tensionContainer.setVisibility(View.GONE);
            levelContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public String calculate() {

        try {
            int id = radioGroup.getCheckedRadioButtonId();
            boolean mkv_to_level = id == R.id.radio_button_convert_mkv_to_dbm;

            EditText value = (mkv_to_level) ? et_tension : et_level;

            // A blank resistance or blank active input returns an error string before parseDouble
            // is reached.
            if (et_resistance.getText().toString().length() == 0 || value.getText().length() == 0)
                return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);

            double r = Double.parseDouble(et_resistance.getText().toString());
            // Text such as "-" or "." passes the emptiness check but makes parseDouble throw
            // NumberFormatException, which the catch turns into an error string containing the
            // exception.
            double d = Double.parseDouble(value.getText().toString());

            if (mkv_to_level) {
                double result = EWMath.convert_mkv_to_dbm(d, r);
                // String.format uses the default locale, so the separator may be a comma; dbm
                // keeps one decimal (-3.456 gives "-3.5"), the reverse keeps five (0.0001234 gives
                // "0.00012").
                return getString(R.string.result) + " " + String.format("%.1f", result) + " " + getString(R.string.dbm);
            } else {
                double result = EWMath.convert_dbm_to_mkv(d, r);
                return getString(R.string.result) + " " + String.format("%.5f", result) + " " + getString(R.string.mkv);
            }
        } catch (Exception e) {
            return getString(R.string.calc_error) + " - " + e;
        }
    }

    @Override
    protected List<String> prepareFormulas() {
        return new ArrayList<String>() {
            {
                // Order matters: updateFormByRadioSelection takes formulas.get(0) for mkv-to-dbm
                // and get(1) otherwise.
                add("$$ P = U^2 / R $$");
                add("$$ U = \\sqrt{P \\cdot R} $$");
            }
        };
    }
}
