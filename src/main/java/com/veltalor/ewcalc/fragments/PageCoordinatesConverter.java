/*
 * Fragment page that converts one point between three representations: decimal, DMS and planar
 * coordinates. ConvertRadioGroupsViewHolder wraps a "from" and a "to" radio group. When the input
 * choice changes, updateVisibleInputContainer has the holder hide the output option equal to the
 * input and check the first remaining one, then shows that input's container. calculate branches
 * on the input to read and parse the matching fields. Each path branches again on the output,
 * going through EWMath or GaussKrugerProjection where needed, and formats the result through
 * FormatUtils.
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

/**
 * <pre>
 *     Страница розрахунку координат.
 * </pre>
 */
public class PageCoordinatesConverter extends CalculationFragment {

    /**
     * Only one of these three input containers is visible at a time, chosen by the input radio
     * group.
     */
    private View decimalContainer, gmsContainer, planarContainer;

    /**
     * DMS input for latitude of the single point; longitude below pairs with it.
     */
    private GeographicEditView latitude;

    private GeographicEditView longitude;

    /**
     * Created in onViewCreated, so calculate and updateVisibleInputContainer rely on the view
     * having been created.
     */
    private ConvertRadioGroupsViewHolder radioGroupsViewHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // framework adds the returned view itself.
        return inflater.inflate(R.layout.fragment_page_coordinates_converter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        decimalContainer = view.findViewById(R.id.coordinatesDecimalLayout);
        gmsContainer = view.findViewById(R.id.coordinatesGMSLayout);
        planarContainer = view.findViewById(R.id.coordinatesPlanarLayout);

        latitude = view.findViewById(R.id.latitude);
        longitude = view.findViewById(R.id.longitude);

        radioGroupsViewHolder = new ConvertRadioGroupsViewHolder(view.findViewById(R.id.layout_coordinates_from_to));
        // Only input changes need a listener, because calculate reads the output choice directly
        // each time it runs.
        radioGroupsViewHolder.groupFrom.setOnCheckedChangeListener((radioGroup, id) -> updateVisibleInputContainer());

        // Sets output options and the visible container for the initial input selection, as the
        // listener fires only on later changes.
        updateVisibleInputContainer();
    }

    /**
     * В залежності від обраної опції перетворення - показуємо відповідне представлення для вводу.
     */
    private void updateVisibleInputContainer() {
        decimalContainer.setVisibility(View.GONE);
        gmsContainer.setVisibility(View.GONE);
        planarContainer.setVisibility(View.GONE);

        // Runs before a container is shown so the output group already excludes the current input
        // format and has a checked button.
        radioGroupsViewHolder.updateOutputRadioGroup();

        // The final else covers DMS input and also the case where no input button is checked,
        // which then shows the DMS container.
        if (radioGroupsViewHolder.isPlanarInput())
            planarContainer.setVisibility(View.VISIBLE);
        else if (radioGroupsViewHolder.isDecimalInput())
            decimalContainer.setVisibility(View.VISIBLE);
        else
            gmsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public String calculate() {
        // Same order of tests as updateVisibleInputContainer, so the method used matches the
        // visible container; no selection also goes to the DMS path.
        if (radioGroupsViewHolder.isPlanarInput())
            return calculateFromPlanar();
        else if (radioGroupsViewHolder.isDecimalInput())
            return calculateFromDecimal();
        else
            return calculateFromDMS();
    }

    /**
     * Конвертування координат з системи Гаусса-Крюгера до двох обрраних підтримуваних представлень.
     */
    private String calculateFromPlanar() {
        // Looked up inside planarContainer on each call rather than cached in fields.
        EditText coordinates_x = planarContainer.findViewById(R.id.et_point_latt_planar);
        EditText coordinates_y = planarContainer.findViewById(R.id.et_point_long_planar);

        if (coordinates_x.length() == 0 || coordinates_y.length() == 0)
            return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);

        double x = Double.parseDouble(coordinates_x.getText().toString());
        double y = Double.parseDouble(coordinates_y.getText().toString());

        // формуємо класс результат в двох форматах - широта/долгота

        GaussKrugerProjection.Result result = GaussKrugerProjection.convertGaussKrugerToDecimal(x, y);

        // зараз нам потрібно його конвертувати в інший тип представлення координат
        if (radioGroupsViewHolder.isDmsOutput()) {
            GeographicCoords gc_x = EWMath.from_decimal_coords_to_geographic(result.latitude);
            GeographicCoords gc_y = EWMath.from_decimal_coords_to_geographic(result.longitude);

            return getString(R.string.result) + " " + FormatUtils.formatCoordinates(gc_x, gc_y);
        } else if (radioGroupsViewHolder.isDecimalOutput()) {
            return getString(R.string.result) + " " + FormatUtils.formatCoordinates(result.latitude, result.longitude);
        } else {
            // Output is neither DMS nor decimal here, so the entered x and y are formatted again
            // as a GKResult with no projection round trip.
            return getString(R.string.result) + " " + FormatUtils.formatCoordinate(
                    new GaussKrugerProjection.GKResult(x, y)
            );
        }
    }

    /**
     * Конвертування координат з десяткової системи в обране в UI представлення.
     */
    private String calculateFromDecimal() {
        EditText coordinates_latitude = decimalContainer.findViewById(R.id.et_point_latt_1);
        EditText coordinates_longitude = decimalContainer.findViewById(R.id.et_point_long_1);

        if (coordinates_latitude.length() == 0 || coordinates_longitude.length() == 0)
            return getString(R.string.calc_error) + " - " + getString(R.string.empty_param);

        double lat = Double.parseDouble(coordinates_latitude.getText().toString());
        double lon = Double.parseDouble(coordinates_longitude.getText().toString());

        // Decimal input goes straight to the projection for planar output; for DMS output latitude
        // and longitude are split into GeographicCoords one at a time.
        if (radioGroupsViewHolder.isPlanarOutput()) {
            GaussKrugerProjection.GKResult gk = GaussKrugerProjection.convertDecimalCoordinates(lat, lon);
            return getString(R.string.result) + " " + FormatUtils.formatCoordinate(gk);
        } else if (radioGroupsViewHolder.isDmsOutput()) {
            GeographicCoords gc_x = EWMath.from_decimal_coords_to_geographic(lat);
            GeographicCoords gc_y = EWMath.from_decimal_coords_to_geographic(lon);
            return getString(R.string.result) + " " + FormatUtils.formatCoordinates(gc_x, gc_y);
        } else {
            return getString(R.string.result) + " " + FormatUtils.formatCoordinates(lat, lon);
        }
    }

    /**
     * Конвертування координат з системи ГМС в обране в UI представлення.
     */
    private String calculateFromDMS() {
        GeographicCoords p1_lt_gms = latitude.getCoords();
        GeographicCoords p1_ln_gms = longitude.getCoords();

        // These decimal values feed the planar and decimal outputs; the DMS output below does not
        // use them.
        double p1_lt = EWMath.from_geographic_coords_to_decimal(p1_lt_gms);
        double p1_ln = EWMath.from_geographic_coords_to_decimal(p1_ln_gms);

        if (radioGroupsViewHolder.isPlanarOutput()) {
            GaussKrugerProjection.GKResult gk = GaussKrugerProjection.convertDecimalCoordinates(p1_lt, p1_ln);
            return getString(R.string.result) + " " + FormatUtils.formatCoordinate(gk);
        } else if (radioGroupsViewHolder.isDecimalOutput()) {
            return getString(R.string.result) + " " + FormatUtils.formatCoordinates(p1_lt, p1_ln);
        } else {
            // For DMS output the GeographicCoords are formatted as entered, not rebuilt from the
            // decimal values.
            return getString(R.string.result) + " " + FormatUtils.formatCoordinates(p1_lt_gms, p1_ln_gms);
        }
    }

    /**
     * Both groups use the same three button ids, so each predicate compares one group's checked id
     * against one id.
     */
    static class ConvertRadioGroupsViewHolder {

        final RadioGroup groupFrom, groupTo;

        public ConvertRadioGroupsViewHolder(View rootView) {
            groupFrom = rootView.findViewById(R.id.coordinatesFrom);
            groupTo = rootView.findViewById(R.id.coordinatesTo);
        }

        boolean isDecimalInput() {
            return groupFrom.getCheckedRadioButtonId() == R.id.radio_button_convert_decimal;
        }

        boolean isDMSInput() {
            return groupFrom.getCheckedRadioButtonId() == R.id.radio_button_convert_dms;
        }

        boolean isPlanarInput() {
            return groupFrom.getCheckedRadioButtonId() == R.id.radio_button_convert_planar;
        }

        boolean isDecimalOutput() {
            return groupTo.getCheckedRadioButtonId() == R.id.radio_button_convert_decimal;
        }

        boolean isPlanarOutput() {
            return groupTo.getCheckedRadioButtonId() == R.id.radio_button_convert_planar;
        }

        boolean isDmsOutput() {
            return groupTo.getCheckedRadioButtonId() == R.id.radio_button_convert_dms;
        }

        /**
         * В списку радіо-кнопка опцій для виходу показуємо тільки ту що відрізняється від обраної
         * для вводу.
         * Наприклад:
         * - Вхід: Десяткові в вихід тільки GMS та Планарний
         */
        public void updateOutputRadioGroup() {
            // Pass 1 hides the output button whose id equals the checked input id and shows the
            // rest; with no input checked every button is shown.
            int count = groupTo.getChildCount();

            for (int i = 0; i < count; i++) {
                View button = groupTo.getChildAt(i);

                // These predicates read groupFrom's checked id on every iteration; the answer is
                // the same for each child.
                if (isPlanarInput()) {
                    if (button.getId() == R.id.radio_button_convert_planar)
                        button.setVisibility(View.GONE);
                    else
                        button.setVisibility(View.VISIBLE);
                    continue;
                } else if (isDecimalInput()) {
                    if (button.getId() == R.id.radio_button_convert_decimal)
                        button.setVisibility(View.GONE);
                    else
                        button.setVisibility(View.VISIBLE);
                    continue;
                } else if (isDMSInput()) {
                    if (button.getId() == R.id.radio_button_convert_dms)
                        button.setVisibility(View.GONE);
                    else
                        button.setVisibility(View.VISIBLE);
                    continue;
                } else
                    button.setVisibility(View.VISIBLE);
            }

            // обираємо першу видиму радіо кнопку
            for (int i = 0; i < count; i++) {
                View button = groupTo.getChildAt(i);
                if (button.getVisibility() == View.VISIBLE) {
                    groupTo.check(button.getId());
                    break;
                }
            }

        }
    }
}
