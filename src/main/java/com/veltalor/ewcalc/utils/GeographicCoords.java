package com.veltalor.ewcalc.utils;

import java.util.Locale;

/**
 * Класс, описывающий координаты в представлении<br>
 * градусы:минуты:секунды.
 */
public class GeographicCoords {
    private static final String TAG = "GeographicCoords";

    //
    // Локальные поля
    //

    public final int degrees;
    public final int minutes;
    public final double seconds;
    public final boolean negative;

    //
    // Публичный интерфейс
    //

    /**
     * Создает объект с координатами в формате <i>градусы:минуты:секунды</i>.
     * Если значение аргумента <code>degrees</code> меньше нуля, то признак
     * отрицательной координаты устанавливается в <code>true</code>, а градусы
     * сохраняются по модулю.
     *
     * @param degrees градусы
     * @param minutes минуты
     * @param seconds секунды
     */
    public GeographicCoords (int degrees, int minutes, double seconds) {
        // The sign is taken only from degrees. A value such as -0° 30′ cannot be marked negative
        // here and needs the four-argument constructor.
        this(Math.abs(degrees), minutes, seconds, degrees < 0);
    }

    /**
     * Создает объект с координатами в формате <i>градусы:минуты:секунды</i>.
     *
     * @param degrees градусы
     * @param minutes минуты
     * @param seconds секунды
     * @param negative признак отрицательной координаты
     */
    public GeographicCoords (int degrees, int minutes, double seconds, boolean negative) {
        // Values are stored as given, with no range check or carrying of minutes and seconds.
        this.degrees = degrees;
        this.minutes = minutes;
        this.seconds = seconds;
        this.negative = negative;
    }

    /**
     * Сравниваются числовые поля (секунды — с точностью 0.01) с учетом знака координаты.
     */
    @Override
    public boolean equals (Object o) {
        // Проверки на null и тип
        if (o == null)
            return false;

        if (!(o instanceof GeographicCoords))
            return false;

        GeographicCoords tmp= (GeographicCoords) o;
        // Seconds closer than 0.01 are equal. The sign flag is compared as well, so -0° 0′ 0″
        // differs from 0° 0′ 0″.
        return this.degrees == tmp.degrees &&
                this.minutes == tmp.minutes &&
                Math.abs(this.seconds - tmp.seconds) < 0.01 &&
                this.negative == tmp.negative;
    }

    @Override
    public String toString() {
        // The result looks like 55° 45′ 20.50″, with seconds rounded to two decimals in the
        // default locale and "-" put in front when negative.
        String res = degrees + "° " + minutes + "′ " + String.format(Locale.getDefault(), "%.2f", seconds) + "″";
        if (negative)
            return "-" + res;
        else
            return res;
    }
}
