/*
 * Fragment page that computes the distance between two points entered in one of three forms:
 * decimal degrees, DMS fields or plane coordinates. The radio group picks the form.
 * updateVisibleInputContainer shows only that form's layout, and calculate dispatches to the
 * matching method. Each method first turns its inputs into latitude and longitude values and then
 * passes them to EWMath.distance_by_coordinates. The distance is formatted through
 * FormatUtils.formatDistance_km.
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
import com.veltalor.ewcalc.GaussKrugerProjection;
import com.veltalor.ewcalc.R;
import com.veltalor.ewcalc.utils.FormatUtils;
import com.veltalor.ewcalc.utils.GeographicCoords;

public class PageCoordinates extends CalculationFragment {

    /**
     * Decimal-mode inputs: latitude and longitude for point 1 and point 2.
     */
    private EditText et_point_latt_1, et_point_long_1, et_point_latt_2, et_point_long_2;
    /**
     * DMS-mode inputs, one GeographicEditView per coordinate, read through getCoords.
     */
    private GeographicEditView et_point_latt_1_gms, et_point_long_1_gms, et_point_latt_2_gms, et_point_long_2_gms;
    /**
     * Plane-mode inputs; despite the latt/long names, each pair is passed to
     * GaussKrugerProjection.convertGaussKrugerToDecimal as its two plane coordinates.
     */
    private EditText et_point_latt_1_plane, et_point_long_1_plane, et_point_latt_2_plane, et_point_long_2_plane;
    private RadioGroup radioGroup;
    private View layoutDecimal, layoutDms, layoutPlane;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_coordinates, null);
        radioGroup = v.findViewById(R.id.radioGroup);
        layoutDecimal = v.findViewById(R.id.layoutDecimal);
        layoutDms = v.findViewById(R.id.layoutDMS);
        layoutPlane = v.findViewById(R.id.layoutPlane);

        // configure for decimal input
        et_point_latt_1 = v.findViewById(R.id.et_point_latt_1);
        et_point_long_1 = v.findViewById(R.id.et_point_long_1);
        et_point_latt_2 = v.findViewById(R.id.et_point_latt_2);
        et_point_long_2 = v.findViewById(R.id.et_point_long_2);

        // configure for DMS input
        et_point_latt_1_gms = v.findViewById(R.id.et_point_latt_1_gms);
        et_point_long_1_gms = v.findViewById(R.id.et_point_long_1_gms);
        et_point_latt_2_gms = v.findViewById(R.id.et_point_latt_2_gms);
        et_point_long_2_gms = v.findViewById(R.id.et_point_long_2_gms);

        // configure for plane view
        et_point_latt_1_plane = v.findViewById(R.id.et_point_latt_1_plane);
        et_point_long_1_plane = v.findViewById(R.id.et_point_long_1_plane);
        et_point_latt_2_plane = v.findViewById(R.id.et_point_latt_2_plane);
        et_point_long_2_plane = v.findViewById(R.id.et_point_long_2_plane);

        // Re-evaluates which input layout is visible on each mode change; the first setup happens
        // in onViewCreated.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateVisibleInputContainer();
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound radioGroup and the three layouts, since the listener
        // does not fire for the initially checked button.
        updateVisibleInputContainer();
    }

    /**
     * Returns true if decimal input is selected.
     *
     * @return boolean decimal input is selected.
     */
    private boolean isDecimalInput() {
        return radioGroup.getCheckedRadioButtonId() == R.id.radio_button_decimal;
    }

    private void updateVisibleInputContainer() {
        // Hide all three first so only the selected layout ends up visible; when no button is
        // checked (id -1) no case matches and all stay hidden.
        layoutDecimal.setVisibility(View.GONE);
        layoutDms.setVisibility(View.GONE);
        layoutPlane.setVisibility(View.GONE);

        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_button_decimal: {
                layoutDecimal.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.radio_button_dms: {
                layoutDms.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.radio_button_plane: {
                layoutPlane.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    @Override
    public String calculate() {
        // Dispatches on the same checked id that updateVisibleInputContainer uses, so the method
        // chosen reads the fields of the visible layout.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_button_decimal: {
                return calculateDecimal();
            }
            case R.id.radio_button_dms: {
                return calculateDMS();
            }
            case R.id.radio_button_plane: {
                return calculatePlane();
            }
        }
        // Reached when the checked id matches none of the three buttons, e.g. -1 when nothing is
        // checked.
        return "";
    }

    private String calculateDecimal() {

        try {
            // EditText.length() is the current text length, so any empty field is rejected before
            // parsing; non-numeric text is left to parseDouble and reported by the catch.
            if (et_point_latt_1.length() == 0 || et_point_long_1.length() == 0 || et_point_latt_2.length() == 0 || et_point_long_2.length() == 0)
                return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);

            double lat1 = Double.parseDouble(et_point_latt_1.getText().toString());
            double lon1 = Double.parseDouble(et_point_long_1.getText().toString());
            double lat2 = Double.parseDouble(et_point_latt_2.getText().toString());
            double lon2 = Double.parseDouble(et_point_long_2.getText().toString());

            // Arguments go as lat1, lon1, lat2, lon2; requireContext() throws
            // IllegalStateException if the fragment is detached, which the catch also turns into
            // an error string.
            double distance = EWMath.distance_by_coordinates(lat1, lon1, lat2, lon2);
            return FormatUtils.formatDistance_km(requireContext(), distance);
        } catch (Exception e) {
            return getString(R.string.calc_error) + " - " + e;
        }
    }

    private String calculateDMS() {

        GeographicCoords p1_lt = et_point_latt_1_gms.getCoords();
        GeographicCoords p1_ln = et_point_long_1_gms.getCoords();

        GeographicCoords p2_lt = et_point_latt_2_gms.getCoords();
        GeographicCoords p2_ln = et_point_long_2_gms.getCoords();

        // Each DMS field is converted to a decimal value on its own before the same distance call
        // the decimal mode uses.
        double la1 = EWMath.from_geographic_coords_to_decimal(p1_lt);
        double lo1 = EWMath.from_geographic_coords_to_decimal(p1_ln);
        double la2 = EWMath.from_geographic_coords_to_decimal(p2_lt);
        double lo2 = EWMath.from_geographic_coords_to_decimal(p2_ln);

        double distance = EWMath.distance_by_coordinates(la1, lo1, la2, lo2);
        return FormatUtils.formatDistance_km(requireContext(), distance);
    }

    private String calculatePlane() {

        try {
            if (et_point_latt_1_plane.length() == 0 || et_point_long_1_plane.length() == 0 || et_point_latt_2_plane.length() == 0 || et_point_long_2_plane.length() == 0)
                return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);

            double lat1 = Double.parseDouble(et_point_latt_1_plane.getText().toString());
            double lon1 = Double.parseDouble(et_point_long_1_plane.getText().toString());
            double lat2 = Double.parseDouble(et_point_latt_2_plane.getText().toString());
            double lon2 = Double.parseDouble(et_point_long_2_plane.getText().toString());

            // Each point is projected back to geographic coordinates first; the resulting latitude
            // and longitude fields then go to the same distance function as the other modes.
            GaussKrugerProjection.Result coords1 = GaussKrugerProjection.convertGaussKrugerToDecimal(lat1, lon1);
            GaussKrugerProjection.Result coords2 = GaussKrugerProjection.convertGaussKrugerToDecimal(lat2, lon2);

            double distance = EWMath.distance_by_coordinates(coords1.latitude, coords1.longitude, coords2.latitude, coords2.longitude);

            return FormatUtils.formatDistance_km(requireContext(), distance);
        } catch (Exception e) {
            return getString(R.string.calc_error) + " - " + e;
        }
    }

}
