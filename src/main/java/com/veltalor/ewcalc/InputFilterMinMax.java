package com.veltalor.ewcalc;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private static final String TAG = "InputFilterMinMax";

    private final int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Параметры:
     * source - текст, заменяемый на destStart ... destEnd. Если добавляется без замены, значение source - пустое.
     * start - начало изменяемого диапазона на source. Если нет замены - 0.
     * end - окончание изменяемого диапазона на source. Если нет замены - 0.
     * dest - Spannable, уже содержащий введенный текст.
     * dstart - начального позиция изменения в dest. Если нет замены - -1.
     * dend - конечное позиция изменения в dest. Если нет замены - -1.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // A lone minus sign is let through so a negative number can be started, even though it
            // does not parse.
            if (source.toString().equals("-")) {
                return null;
            }
            // The text is checked as it would look after the edit. Example: with min 0 and max 90,
            // typing 5 after 9 gives 95, which is rejected.
            double value = Double.parseDouble(dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, value))
                return null;
        } catch (NumberFormatException nfe) {
        }
        // Returning an empty string drops the typed input, while null keeps it unchanged.
        return "";
    }

    private boolean isInRange(int a, int b, double c) {
        // Bounds are accepted in either order and are inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
