/*
 * About page: it shows a version string in its layout and has nothing to compute. calculate
 * returns an empty string, which contains no calc_error text; the Calculate button is hidden on
 * page 0 in any case.
 */
package com.veltalor.ewcalc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltalor.ewcalc.R;

public class PageAbout extends CalculationFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters set on the layout's root element are not
        // applied.
        return inflater.inflate(R.layout.fragment_about, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // After the base call, the version is formatted into the app_version resource and shown in
        // textViewVersion.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.textViewVersion)).setText(getString(R.string.app_version, "2.14"));
    }

    @Override
    public String calculate() {
        return "";
    }
}
