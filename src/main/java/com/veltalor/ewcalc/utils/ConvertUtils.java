package com.veltalor.ewcalc.utils;

/**
 * An auxiliary class for converting values.
 */
public class ConvertUtils {

    /**
     * Converts a string to a distance in meters.
     */
    public static double string_km_to_m (CharSequence str) {
        // The argument is in kilometres and the result is in metres, so "2.5" gives 2500.0. Text
        // that is not a number, including an empty string, throws NumberFormatException.
        return 1e3 * Double.parseDouble(str.toString());
    }

    /**
     * Converts the frequency (MHz) in Hz.
     */
    public static double mHz_To_hz (double mHz) {
        // For example, 433.92 MHz gives 433920000.0 Hz.
        return 1e6 * mHz;
    }
}
