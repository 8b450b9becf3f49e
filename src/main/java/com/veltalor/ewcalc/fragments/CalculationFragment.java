/*
 * Base for every calculator page: it holds the page's LaTeX formulas, shows the first one in an
 * optional math_view and declares calculate(), whose returned string MainActivity displays when
 * Calculate is pressed.
 */
package com.veltalor.ewcalc.fragments;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veltalor.ewcalc.R;

import dev.fidelhuarcaya.mathview.MathView;

import java.util.Collections;
import java.util.List;

public abstract class CalculationFragment extends Fragment {
    protected final List<String> formulas;
    private MathView mathView;

    public CalculationFragment() {
        // Runs during construction, before subclass field initialisers, so overrides must build
        // their list without touching instance fields.
        this.formulas = prepareFormulas();
    }

    protected void initMathView(@NonNull View rootView) {
        mathView = rootView.findViewById(R.id.math_view);
        if (mathView != null) {
            mathView.setTextColor(getResources().getColor(R.color.formula));
            // Needs prepareFormulas to have returned at least one entry whenever the layout
            // contains a math_view.
            updateFormula(formulas.get(0));
        }
    }

    protected List<String> prepareFormulas() {
        return Collections.emptyList();
    }

    /**
     * Usable only after initMathView has found a math_view, because mathView is null until then.
     */
    protected void updateFormula(@NonNull String formula) {
        mathView.setText(formula);
    }

    public abstract String calculate();
}
