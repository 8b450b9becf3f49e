/*
 * A compound input for one degrees-minutes-seconds coordinate, built in code rather than inflated.
 * It lays out three Material text fields in a horizontal row, each with a unit suffix and its own
 * input filters. initView runs from every constructor and gives the fields fixed ids, which
 * getCoords uses to find them and turn their text into a GeographicCoords.
 */
package com.veltalor.ewcalc.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veltalor.ewcalc.InputFilterMinMax;
import com.veltalor.ewcalc.R;
import com.veltalor.ewcalc.utils.GeographicCoords;

public class GeographicEditView extends LinearLayout {

    public GeographicEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public GeographicEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public GeographicEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    /**
     * Empty fields are written back as "0" before parsing, so the user sees the zeros. Only the
     * degrees field carries the sign, read from its text so that "-0" keeps it. A lone "-" makes
     * parseInt throw to the caller.
     */
    public GeographicCoords getCoords() {
        final EditText etDegrees = findViewById(R.id.geographic_view_degrees_edit_text);
        final EditText etMinutes = findViewById(R.id.geographic_view_minutes_edit_text);
        final EditText etSeconds = findViewById(R.id.geographic_view_seconds_edit_text);

        fillEditTextIfEmpty(etDegrees);
        fillEditTextIfEmpty(etMinutes);
        fillEditTextIfEmpty(etSeconds);

        // Degrees and minutes parse as whole numbers; seconds may hold a fraction.
        int degrees = Integer.parseInt(etDegrees.getText().toString());
        int minutes = Integer.parseInt(etMinutes.getText().toString());
        double seconds = Double.parseDouble(etSeconds.getText().toString());

        // Example: degrees "-0", minutes "30" and an empty seconds field give seconds written as
        // "0", and the call receives 0, 30, 0.0 and true.
        return new GeographicCoords(Math.abs(degrees), minutes, seconds, etDegrees.getText().toString().startsWith("-"));
    }

    private void fillEditTextIfEmpty(EditText editText) {
        if (editText.getText().length() == 0) {
            editText.setText("0");
        }
    }

    private void initView(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GeographicEditView, 0, 0);
        // The coordinateType attribute selects the type, with latitude as the default.
        // Latitude limits degrees to -90..90 and any other type to -180..180. The array is
        // recycled once read.
        final int type = typedArray.getInt(R.styleable.GeographicEditView_coordinateType, ViewType.Latitude.ordinal());
        final InputFilterMinMax minMax = type == ViewType.Latitude.ordinal() ? new InputFilterMinMax(-90, 90) : new InputFilterMinMax(-180, 180);
        typedArray.recycle();

        setOrientation(LinearLayout.HORIZONTAL);

        TextInputLayout degrees = new TextInputLayout(getContext());
        setupInputLayout(degrees, "°");
        final TextInputEditText etDegrees = new TextInputEditText(getContext());
        etDegrees.setId(R.id.geographic_view_degrees_edit_text);
        etDegrees.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        setupEditText(etDegrees, minMax);
        degrees.addView(etDegrees);
        degrees.setHint(getResources().getString(R.string.hint_degree));

        TextInputLayout minutes = new TextInputLayout(getContext());
        setupInputLayout(minutes, "'");
        final TextInputEditText etMinutes = new TextInputEditText(getContext());
        etMinutes.setId(R.id.geographic_view_minutes_edit_text);
        etMinutes.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        setupEditText(etMinutes, new InputFilterMinMax(0, 59));
        // Replaces the signed input type set by setupEditText, so the minutes keyboard offers no
        // minus sign.
        etMinutes.setInputType(InputType.TYPE_CLASS_NUMBER);
        minutes.addView(etMinutes);
        minutes.setHint(getResources().getString(R.string.hint_minute));

        TextInputLayout seconds = new TextInputLayout(getContext());
        setupInputLayout(seconds, "\"");
        final TextInputEditText etSeconds = new TextInputEditText(getContext());
        etSeconds.setId(R.id.geographic_view_seconds_edit_text);
        etSeconds.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Null leaves the filter array untouched here; the next line installs the seconds filters,
        // which run in order: the range check first, then the decimal-digit limit.
        setupEditText(etSeconds, null);
        etSeconds.setFilters(new InputFilter[]{new SecondsInputFilter(), new DecimalDigitsInputFilter(2)});
        // Decimal without the signed flag, so the keyboard offers a decimal point but no sign.
        etSeconds.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        seconds.addView(etSeconds);
        seconds.setHint(getResources().getString(R.string.hint_second));

        addView(degrees);
        addView(minutes);
        addView(seconds);

        // Applied after addView and overriding the 1.0 weight from setupInputLayout; these weights
        // split the row width between the three fields.
        setLayoutWeight(degrees, 1.1f);
        setLayoutWeight(minutes, 1.15f);
        setLayoutWeight(seconds, 1.0f);
    }

    private void setLayoutWeight(View view, float weight) {
        // The cast holds because setupInputLayout installed LinearLayout params on each field.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }

    private void setupInputLayout(TextInputLayout inputLayout, String suffixText) {
        inputLayout.setSuffixText(suffixText);
        inputLayout.setSuffixTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        inputLayout.setLayoutParams(params);
    }

    /**
     * Sets a signed numeric keyboard and, when a filter is given, replaces the field's filter
     * array with that single filter.
     */
    private void setupEditText(TextInputEditText editText, InputFilter filter) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setGravity(Gravity.END);
        if (filter != null) {
            editText.setFilters(new InputFilter[]{filter});
        }
    }

    /**
     * Accepts an edit only if the text it would produce parses as a number in [0, 60). With "59"
     * shown, typing "." gives "59." = 59.0 and is kept, while typing "9" gives "599" and is
     * dropped.
     */
    private static class SecondsInputFilter implements InputFilter {

        private final double secondsMin = 0.0;
        private final double secondsMax = 60.0;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Builds the resulting text from the kept prefix, the whole source and the kept
                // suffix.
                final double val = Double.parseDouble(dest.subSequence(0, dstart).toString()
                        + source + dest.subSequence(dend, dest.length()));
                if (secondsMin <= val && val < secondsMax)
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // An empty replacement drops an insertion, and a comma separator fails to parse, so it
            // is dropped too. A deletion already has an empty source, so a deletion that empties
            // the field still goes through.
            return "";
        }
    }

    /**
     * Limits the digits after the first '.' or ',' in the current text to decimalDigits.
     */
    public static class DecimalDigitsInputFilter implements InputFilter {

        private final int decimalDigits;

        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dotPos = -1;
            int len = dest.length();

            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotPos = i;
                    break;
                }
            }

            if (dotPos >= 0) {
                // A second separator is refused.
                if (source.equals(".") || source.equals(",")) {
                    return "";
                }

                // Edits that end at or before the separator touch only the integer part and are
                // accepted.
                if (dend <= dotPos) {
                    return null;
                }

                // len - dotPos counts the separator plus the digits already after it. With a limit
                // of 2, "12.3" gives 2 and allows one more digit, while "12.34" gives 3 and blocks
                // further typing after the separator.
                if (len - dotPos > decimalDigits) {
                    return "";
                }
            } else {
                // No separator yet, so there is nothing to limit.
                return null;
            }

            return null;
        }
    }
}
