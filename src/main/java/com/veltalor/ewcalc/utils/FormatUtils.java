/*
 * Turns calculation results into display strings: a distance in kilometres with localized labels,
 * Gauss–Krüger north/east values, and latitude/longitude pairs as decimals or as
 * degree-minute-second text. It also checks whether a coefficient lies in [0, 1].
 */
package com.veltalor.ewcalc.utils;

import android.content.Context;

import com.veltalor.ewcalc.GaussKrugerProjection;
import com.veltalor.ewcalc.R;

import java.util.Locale;

/**
 * Utility class formatting.
 */
public class FormatUtils {

    /**
     * dist is printed unchanged with four decimals in the device locale, e.g. 12.5 gives "12,5000"
     * where the comma is the separator.
     */
    public static String formatDistance_km (Context ctx, double dist) {
        return ctx.getString(R.string.result) + " " +
                String.format(Locale.getDefault(), "%.4f", dist) + " " +
                ctx.getString(R.string.km);
    }

    public static String formatCoordinate (GaussKrugerProjection.GKResult r) {
        return String.format(Locale.getDefault(), "%.6f X", r.north) + "; " +
                String.format(Locale.getDefault(), "%.6f Y", r.east);
    }

    public static String formatCoordinates (double lat, double lon) {
        return String.format(Locale.getDefault(), "%.6f ш.", lat) + "; " +
                String.format(Locale.getDefault(), "%.6f д.", lon);
    }

    /**
     * Each value's text comes from GeographicCoords.toString, so a negative coordinate appears
     * with a leading "-".
     */
    public static String formatCoordinates (GeographicCoords lat, GeographicCoords lon) {
        return lat + " ш.; " +
                lon + " д.";
    }

    /**
     * Both bounds are inclusive; NaN fails both comparisons and returns false.
     */
    public static boolean isValidCoefficientValue (double val) {
        return val >= 0 && val <= 1;
    }
}
