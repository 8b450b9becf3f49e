package com.veltalor.ewcalc;

import com.veltalor.ewcalc.utils.GeographicCoords;

public class EWMath {

    /**
     * Расчёт прямой видимости.
     *
     * @param s1 Высота (м) первой точки.
     * @param s2 Высота (м) второй точки.
     * @param standart Выбор расчетной формулы (true - прямая видимость, false - радиовидимость).
     * @return Дистанция (км) между точками.
     */
    public static double direct_vision(double s1, double s2, boolean standart) {
        // Heights are in metres and the flag only picks the factor. Example: 100 m and 0 m give
        // 3.57 × 10 = 35.7 km, or 41.2 km with false. A negative height gives NaN.
        double stand = (standart) ? 3.57 : 4.12;
        return stand * (Math.sqrt(s1) + Math.sqrt(s2));
    }

    /**
     * Перевод дБ в Рвых.
     *
     * @param db Значение дБ.
     * @return Мощность в Вт.
     */
    public static double db_to_power_rate(double db) {
        // Power ratio is 10^(dB/10). Example: 20 dB gives 100 and -3 dB gives about 0.5.
        double pwr = db / 10.0;
        return Math.pow(10.0, pwr);
    }

    /**
     * Перевод Рвых в дБ.
     *
     * @param rate Мощность в Вт.
     * @return Уровень в дБ.
     */
    public static double power_rate_to_db(double rate) {
        // This is the inverse of db_to_power_rate. A rate of zero gives negative infinity and a
        // negative rate gives NaN.
        return Math.log10(rate) * 10.0;
    }

    /**
     * Перевод микровольт в дБм.
     *
     * @param uV Значение напряжения в мкВ.
     * @param r Сопротивление, Ом.
     * @return Значение в дБм.
     */
    public static double convert_mkv_to_dbm(double uV, double r) {
        // Microvolts are turned into volts before P = U²/R. Example: 1 µV into 50 Ω is 2e-14 W,
        // which is -136.99 dBW or about -107 dBm.
        double v = uV / 1000000.0;
        double p = v * v / r; // P = U^2/R
        // Adding 30 turns dBW into dBm.
        return power_rate_to_db(p) + 30;
    }

    /**
     * Перевод дБм в микровольты.
     * @param dBm Значение в дБм
     * @param r Сопротивление, Ом.
     * @return Значение в мкВ.
     */
    public static double convert_dbm_to_mkv(double dBm, double r) {
        // This undoes convert_mkv_to_dbm step by step: subtract 30 to get back to dBW, convert to
        // watts, take U = √(P·R), then scale volts to microvolts.
        return Math.sqrt(db_to_power_rate(dBm - 30) * r) * 1000000;
    }

    /**
     * Расчёт коэффициента направленного действия.
     *
     * @param w1 Ширина ДН по азимуту (град.).
     * @param w2 Ширина ДН по углу места (град.).
     * @return Значение в дБ.
     */
    public static double knd(double w1, double w2) {
        // w1 and w2 go through log10 as they are. Example: 10° and 10° give 45 - 10 - 10 = 25.
        // Zero makes the result infinite.
        return 45 - Math.log10(w1) * 10 - Math.log10(w2) * 10;
    }

    /**
     * Угол - линейное расстояние (по касательной).
     *
     * @param h Высота.
     * @param k Угол.
     * @return Линейное расстояние.
     */
    public static double angle_to_linear(double h, double k) {
        // k is in degrees. Example: h = 100 and k = 45 give about 100.
        return h * Math.tan((k * Math.PI) / 180);
    }

    /**
     * Расчёт потерь в свободном пространстве.
     * L = 32.44 + 20lgF + 20lgR
     * @param r Расстояние в метрах.
     * @param f Частота в Гц.
     * @return Потери в дБ.
     */
    public static double free_space_loss(double r, double f) {
        // The 32.44 term belongs to the km/MHz form, so both inputs are rescaled first. Example:
        // 1000 m at 100 MHz gives 0 + 40 + 32.44 = 72.44 dB.
        double f_mhz = f / 1000000;
        double r_km = r / 1000;
        return 20 * Math.log10(r_km) + 20 * Math.log10(f_mhz) + 32.44;
    }

    /**
     * Расчёт мощности на выходе входного УВЧ.
     * @param p Мощность в Вт.
     * @param l Потери в дБ.
     * @param g КУ в дБ.
     * @return Мощность в Вт.
     */
    public static double potential(double p, double l, double g){
        // Gain and loss are applied in the dB domain and the result goes back to watts. Example: 1
        // W with g = 10 and l = 0 gives 10 W.
        double pdb = power_rate_to_db(p);
        return db_to_power_rate(pdb + g - l);
    }

    /**
     * Уровень сигнала на выходе приемника.
     *
     * @param p  Мощность излучения в дБмВт.
     * @param r Дистанция в метрах.
     * @param f  Частота в Гц.
     * @return Уровень сигнала в дБм.
     */
    public static double signal_level(double p, double r, double f) {
        // r and f are passed to free_space_loss, so they must be metres and hertz, not km and MHz.
        double lo = free_space_loss(r, f);
        return p - lo + 30;
    }

    /**
     * Расчёт дальности связи.
     *
     * @param pm  Мощность передатчика (дБВт).
     * @param f1  Частота в МГц.
     * @param g1 Коэффициент усиления передающей антенны (дБ).
     * @param sensitivity  Чувствительность приёмника (дБВт).
     * @param loss2  Потери в приемном тракте.
     * @return Дальность связи в км.
     */
    public static double link_distance(double pm, double f1, double g1, double sensitivity, double loss2) {
        // This is the frequency part of the free-space loss with f in MHz. When pm + g1 - losses
        // equals lto, the exponent is 0 and the result is 1 km; each further 20 dB multiplies it
        // by 10.
        double lto = 32.44 + 20 * Math.log10(f1);
        double amp = (pm + g1 - (sensitivity + loss2) - lto) / 20;
        return Math.pow(10, amp);
    }

    /**
     * Расчёт минимальной дистанции для создания помехи.
     *
     * @param d Дальность связи dсв (м).
     * @param ec Энергетический потенциал линии связи Ec (дБВт).
     * @param ep Энергетический потенциал помехи Eп (дБВт).
     * @param kp Коэффициент подавления Kп (дБ).
     * @param v_delta_f Коэффициент совпадения по частоте ϑΔf.
     * @param v_pol Коэффициент поляризации ϑпол.
     * @param dga Ослабление по ДН ΔGa (дБ).
     * @return Дистанция.
     */
    public static double jamming_distance_2_db(double d, double ec, double ep, double kp, double v_delta_f, double v_pol, double dga) {
        // All dB terms are combined first and converted once. The square root then halves the dB
        // value of the product.
        double p2 = ep - (ec + dga + kp);
        double p2n = db_to_power_rate(p2);
        return d * Math.sqrt(p2n * v_delta_f * v_pol);
    }

    /**
     * Коэффициент усиления параборической антенны.
     *
     * @param d Диаметр зеркала антенны в метрах.
     * @param f Рабочая частота в Гц.
     * @param n Коэффициент полезного действия антенны.
     * @return Коэффициент усиления в дБ.
     */
    public static double parabolic_gain(double d, double f, double n) {
        // This is aperture circumference over wavelength, squared and scaled by efficiency.
        // Example: d = 1 m at 3 GHz with n = 0.5 gives λ ≈ 0.1 m, (31.4)²·0.5 ≈ 494, about 26.9
        // dB.
        double s = d * Math.PI;
        double l = hz_to_m(f);
        double g = n * Math.pow((s / l), 2);
        return Math.log10(g) * 10;
    }

    /**
     *
     * @param pp Мощность, излучаемая РЛС Рпер.
     * @param gt COS Gпер.
     * @param tr COS Gпрд.
     * @param l COS λ.
     * @param sig COS Σцели.
     * @param f Коэффициент потерь F, входит в четвёртой степени.
     * @param rt Дальность от передающей антенны до цели Rt.
     * @param rr Дальность от цели до приёмной антенны Rr.
     * @return Уровень принимаемого сигнала.
     */
    public static double received_power(double pp, double gt, double tr, double l, double sig, double f, double rt, double rr){
        double s = Math.pow(l, 2) * tr / (4 * Math.PI);
        double gppv = gt / (4 * Math.PI * Math.pow(rt, 2));
        double gppr = s / (4 * Math.PI * Math.pow(rr, 2));
        return pp * gppv * Math.pow(f, 4) * sig * gppr;
    }

    /**
     * Дальность действия пассивной радиолокационной системы.
     *
     * @param l Энергия излучения - кВт.
     * @param gppi Кус передающей антенны.
     * @param krp Кус приёмной станции.
     * @param lam Длина волны, см.
     * @param eps ЭПР цели, м^2.
     * @param pmin Минимальный уровень сигнала, дБм.
     * @return Дистанция, км.
     */
    public static double locator_max_distance_passive (double l, double gppi, double krp, double lam, double eps, double pmin ){
        // gppi, krp and pmin arrive in dB and are converted to ratios. Power, wavelength and area
        // stay linear.
        double l1  = l * db_to_power_rate(gppi) * db_to_power_rate(krp) * lam * lam * eps;
        double l2 = Math.pow(4 * Math.PI, 3);
        double pmax_rate = l1 / (l2 * db_to_power_rate(pmin));
        double r = Math.pow(pmax_rate, 0.25); // возводим в степень 1/4
        // Dividing by 1000 is the only unit change applied to the root.
        return r / 1000;
    }

    /**
     * Расчёт угла радиогоризонта.
     * @param r Дистанция до РЛС.
     * @param h Высота ИСЗ.
     * @return Угол.
     */
    public static double angle_by_height_and_range (double r, double h){
        // This is the law of cosines on a circle of radius 6378. r3 is the distance of the height
        // h from the centre, r / 6378 is the central angle in radians, and c is the slant range.
        double r3 = 6378 + h;
        double c = Math.sqrt(r3 * r3 + 6378.0 * 6378.0 - 2 * r3 * 6378.0 * Math.cos(r / 6378.0));
        // The law of cosines again gives the angle at the ground point. Subtracting 90° measures
        // it from the local horizontal, so the result is negative when below it.
        return (Math.acos((c * c + 6378.0 * 6378.0 - r3 * r3) / (2 * c * 6378.0)) * 180 / Math.PI) - 90.0;
    }

    /**
     * Расчёт дальности постановки ИП против аппаратуры спутниковой навигации.
     *
     * @param m Мощность передатчика.
     * @param kp Коэффициент усиления.
     * @param a Потери.
     * @param a1 Потери в аппаратуре СНС.
     * @return Дистанция в км.
     */
    public static double jamming_distance_gps(double m, double kp, double a, double a1) {
        // nsv is fixed at -156, so subtracting it adds 156 dB to the budget.
        double nsv = -156;
        double k3 = kp - (a + a1 + nsv);
        double k3a = db_to_power_rate(k3);
        return Math.sqrt(m * k3a) * 0.3 / 19797.311593273727;
    }

    /**
     * Расчет географического расстояния между двумя точками.
     * @param s1 Полярная широта первой точки.
     * @param d1 Долгота первой точки.
     * @param s2 Широта второй точки.
     * @param d2 Долгота второй точки.
     * @return Дистанция в км.
     */
    public static double distance_by_coordinates(double s1, double d1, double s2, double d2) {
        double r = 6371.01;
        s1 = s1 * 0.01745327;
        s2 = s2 * 0.01745327;
        d1 = d1 * 0.01745327;
        d2 = d2 * 0.01745327;
        return Math.acos(Math.sin(s1) * Math.sin(s2) + Math.cos(s1) * Math.cos(s2) * Math.cos(d1 - d2)) * r;
    }

    /**
     * Расчёт предельной дальности действия радиопункта.
     *
     * @param q Перепад мощностей
     * @param gn Коэффициент ослабления приема конкретной радиостанцией
     * @param ktz Коэффициент передачи
     * @param kpz Коэффициент приема
     * @param az Затухание излучаемого сигнала
     * @param ab Затухание принимаемого сигнала
     * @return Дистанция
     */
    public static double radio_distance (double q, double gn, double ktz, double kpz, double az, double ab){
        // Only q is linear. All other arguments are summed as dB values, so the result is in dB.
        double ln = power_rate_to_db(q) + ktz + kpz;
        return ln - (gn + az + ab);
    }

    /**
     * Уровень сигнала на входе антенны РЭС противника.
     * @param pm Мощность излучаемая носителем
     * @param gph Коэффициент усиления носителя
     * @param ghp Коэффициент усиления антенны РЭС огранов гос. ЭМ
     * @param l Длина волны
     * @param d Дальность
     * @param ap Итоговое затухание для трассы Носитель - РЭС
     * @return Уровень сигнала
     */
    public static double signal_level_at_input(double pm, double gph, double ghp, double l, double d, double ap){
        // Gains and ap enter in dB and are converted to ratios, while pm, l and d stay linear.
        // Adding 30 turns dBW into dBm.
        double ab = power_rate_to_db(pm * db_to_power_rate(gph) * db_to_power_rate(ghp) * l * l / (157.91367041742973 * d * d * db_to_power_rate(ap)));
        return ab + 30;
    }

    /**
     * Расчёт дальности связи с РЭР
     * @param pm Мощность излучаемая носителем РЭР
     * @param gph Коэффициент усиления носителя РЭР в дБ
     * @param ghp Коэффициент усиления антенны РЭС огранов гос. ЭМ
     * @param l Длина волны
     * @param pb Чувствительность приёмника РЭР
     * @param ep Суммарное ослабление фидеров и переходов
     * @return Дистанция
     */
    public static double communication_distance_rer (double pm, double gph, double ghp, double l, double pb, double ep){
        double ru = pm * db_to_power_rate(gph) * db_to_power_rate(ghp) * l * l;
        // pb is treated as dBm, so 30 is subtracted first to bring it to dBW before conversion.
        double rb = db_to_power_rate(pb - 30) * 157.91367041742973 * db_to_power_rate(ep);
        return Math.sqrt(ru / rb);
    }

    /**
     * Конвертация координат в десятичную систему.
     * @param geo Объект класса GeoCoords
     * @return Десятичное значение координаты.
     */
    public static double from_geographic_coords_to_decimal(GeographicCoords geo){
        // This delegates to the four-argument overload using the object's fields.
        return from_geographic_coords_to_decimal(geo.degrees, geo.minutes, geo.seconds, geo.negative);
    }

    /**
     * Конвертация десятичных координат в градусы, минуты и секунды.
     * @param decimal Десятичное значение координаты.
     * @return Объект класса GeographicCoords.
     */
    public static GeographicCoords from_decimal_coords_to_geographic(double decimal){
        // The sign is split off so truncation works on a positive value; otherwise minutes and
        // seconds would come out negative.
        boolean negative = decimal < 0.0;
        if (negative){
            decimal = -decimal;
        }
        // Example: 55.7558 gives 55°, 45 minutes (0.7558·60 = 45.348) and about 20.88 seconds.
        int degree = (int)decimal;
        double minutes = decimal - degree;
        int minute = (int)(minutes * 60.0);
        // Only degrees and minutes are truncated; seconds keep the remaining fraction.
        double seconds = (minutes * 3600.0) - (minute * 60.0);
        return new GeographicCoords(degree, minute, seconds, negative);
    }

    /**
     * Конвертация "географических" координат (градусы-минуты-секунды) в десятичную систему.
     * @param degrees Градусы.
     * @param minutes Минуты.
     * @param seconds Секунды.
     * @param isNegative Полушарие (true - отрицательное значение координаты).
     * @return Десятичное значение координаты.
     */
    public static double from_geographic_coords_to_decimal(double degrees, double minutes, double seconds, boolean isNegative){
        // Minutes and seconds are not range-checked, so 90 minutes simply adds 1.5°. The sign
        // applies to the whole sum, so all parts are expected to be non-negative.
        double min = minutes / 60.0;
        double sec = seconds / 3600.0;
        double full = degrees + min + sec;
        return isNegative ? -full : full;
    }

    /**
     * Конвертация частоты в метры (лямбда)
     * @param f1 Значение частоты в Гц.
     * @return Длина волны в м.
     */
    public static double hz_to_m(double f1){
        // Wavelength is c / f, so 0 Hz gives infinity.
        return 299792458.0 / f1;
    }

    /**
     * Конвертация км/ч в м/с.
     * @param k Скорость в км/ч
     * @return Скорость в м/с
     */
    public static double km_h_to_m_s(double k){
        return k / 3.6;
    }

    /**
     * Конвертация м/с в км/ч.
     * @param s Скорость в м/с
     * @return Скорость в км/ч
     */
    public static double m_s_to_km_h(double s){
        return s * 3.6;
    }

    /**
     * Конвертация часов, минут и секунд в секунды.
     * @param h Часы.
     * @param m Минуты.
     * @param s Секунды.
     * @return Общее время в секундах.
     */
    public static int time_to_seconds(int h, int m, int s){
        // There is int arithmetic with no overflow check, so h above 596523 wraps around.
        return (h * 3600) + (m * 60) + s;
    }

    /**
     * type selects a multiplier from 0 to 6. Any other type returns -1.0 whatever the value.
     */
    public static double weight_length_values(double value, int type){
        double val = -1.0;
        switch (type){
            case 0:
                val = value * 0.0254;
                break;
            case 1:
                val = value * 0.3048;
                break;
            case 2:
                val = value * 0.9144;
                break;
            case 3:
                val = value * 1609.344;
                break;
            case 4:
                val = value * 1852.0;
                break;
            case 5:
                val = value * 0.0283;
                break;
            case 6:
                val = value * 0.4536;
                break;
        }
        return val;
    }


}
