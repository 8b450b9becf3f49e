package com.veltalor.ewcalc;

public class GaussKrugerProjection {

    public static class Result {
        public final double latitude;
        public final double longitude;

        public Result(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static class GKResult {
        public final double north;
        public final double east;

        public GKResult(double north, double east) {
            this.north = north;
            this.east = east;
        }
    }

    /**
     * Преобразование геоцентрических координат (широта и долгота) в десятичном формате
     * в плоские прямоугольные координаты в проекции Гаусса-Крюгера.
     *
     * @param lat Широта в десятичном формате
     * @param lon Долгота в десятичном формате
     * @return Объект с координатами в проекции Гаусса-Крюгера (northing, easting)
     */
    public static GKResult convertDecimalCoordinates(double lat, double lon) {
        // Вычисление номера зоны Гаусса-Крюгера
        int zone_number = (int) (lon / 6 + 1);

        // Эксцентричность эллипсоида Красовского
        double e = (Math.pow(6378245, 2) - Math.pow(6356863.019, 2)) / Math.pow(6378245, 2);

        // Преобразование координат из градусов в радианы
        double lat_rad = lat * Math.PI / 180;
        double lon_rad = lon * Math.PI / 180;

        // Вспомогательные значения
        double sinLat = Math.sin(lat_rad);
        double cosLat = Math.cos(lat_rad);
        double tanLat = Math.tan(lat_rad);

        // Радиус кривизны эллипсоида в первом вертикальном сечении
        double N = 6378245 * Math.pow(1 - e * Math.pow(sinLat, 2), -0.5);

        // Первая и вторая вспомогательные величины
        double southing = 500000 + zone_number * 1000000;
        // txi is N divided by the meridian radius of curvature, so eta = txi - 1 is small and
        // would be zero on a sphere.
        double txi = N / (6378245 * (1 - e) * Math.pow(1 - e * Math.pow(sinLat, 2), -1.5));
        double eta = txi - 1;
        // Вспомогательные параметры
        double n = 0.0016789791628071841; // n = f / (2 - f) где f - полярное сжатие эллипсоида Красовского
        // The arc is measured from latitude 0, so both the difference and the sum equal lat_rad.
        double lat_diff = lat_rad - 0.0;
        double lat_sum = lat_rad + 0.0;

        // Вычисление G
        double g1 = (1.0016789791628071 + Math.pow(n, 2) * 1.25 + Math.pow(n, 3) * 1.25) * (lat_diff);
        // This is the meridian arc series in n. Multiplied by the semi-minor axis, it gives G, the
        // distance from the equator in metres.
        g1 = g1 - (0.005036937488421552 + Math.pow(n, 2) * 3.0 + Math.pow(n, 3) * 2.625) * Math.sin(lat_diff) * Math.cos(lat_sum);
        g1 = g1 + (Math.pow(n, 2) * 1.875 + Math.pow(n, 3) * 1.875) * Math.sin(2 * (lat_diff)) * Math.cos(2 * (lat_sum));
        g1 = g1 - (Math.pow(n, 3) * 1.4583333333333333) * Math.sin(3 * (lat_diff)) * Math.cos(3 * (lat_sum));
        double G = 6356863.019 * g1;

        // Вычисление координат northing и easting
        double o = (zone_number * 6 - 3) * Math.PI / 180;
        double l = lon_rad - o;

        double p = 5 - Math.pow(tanLat, 2) + 9 * eta;
        // The l², l⁴ and l⁶ terms correct the arc. The series assumes l stays within its own zone,
        // which holds because the zone comes from lon itself.
        double northing = G + (N / 2) * sinLat * cosLat * Math.pow(l, 2) + (N / 24) * sinLat * Math.pow(cosLat, 3) * p * Math.pow(l, 4);
        p = 61 - 58 * Math.pow(tanLat, 2) + Math.pow(tanLat, 4);
        northing += (N / 720) * sinLat * Math.pow(cosLat, 5) * p * Math.pow(l, 6);

        p = txi - Math.pow(tanLat, 2);
        // The false easting puts the zone in the millions digit. Example: zone 7 adds 7 500 000 to
        // the offset from the central meridian.
        double easting  = southing + N * cosLat * l + (N / 6) * Math.pow(cosLat, 3) * p * Math.pow(l, 3);
        p = 5 - 18 * Math.pow(tanLat, 2) + Math.pow(tanLat, 4) + 14 * eta - 58 * Math.pow(tanLat, 2) * eta;
        easting  += (N / 120) * Math.pow(cosLat, 5) * p * Math.pow(l, 5);

        return new GKResult(northing, easting);
    }

    /**
     * Обратное преобразование плоских прямоугольных координат (northing, easting),
     * управляемых по теореме Гаусса-Крюгера, в геоцентрические координаты
     * (широта и долгота) в десятичном формате.
     *
     * @param northing Ордината (ось X) в проекции Гаусса-Крюгера
     * @param easting Абсцисса (ось Y) в проекции Гаусса-Крюгера
     * @return Объект с координатами в десятичном формате (широта, долгота)
     */
    public static Result convertGaussKrugerToDecimal(double northing, double easting) {
        // Найти номер зоны и вспомогательные значения
        int zone = (int) (0.000001 * easting);
        // zone is read back from the millions digit of easting, matching the forward conversion.
        double fi1 = northing / 6367558.4968;
        double fi2 = fi1 * 2.0;
        double a = fi1 + Math.sin(fi2) * (0.00252588685 - Math.pow(Math.sin(fi1), 2) * 0.0000149186 + Math.pow(Math.sin(fi1), 4) * 0.00000011904);
        // This removes the false easting. Example: zone 7 subtracts 7 500 000, leaving the offset
        // from the central meridian.
        double d = (easting - (zone * 10 + 5) * 100000.0) / (Math.cos(a) * 6378245.0);
        double d2 = Math.pow(d, 2);
        double s2 = Math.pow(Math.sin(a), 2);
        double s4 = Math.pow(Math.sin(a), 4);
        double s6 = Math.pow(Math.sin(a), 6);

        // Высчитать широту (latitude)
        double latitude = -d2 * Math.sin(2 * a) * (0.251684631 - s2 * 0.003369263 + s4 * 0.00001127 - d2 *
                (0.10500614 - s2 * 0.04559916 + s4 * 0.00228901 - s6 * 0.00002987 - d2 *
                (0.042858 - s2 * 0.025318 + s4 * 0.014346 - s6 * 0.001264 - d2 *
                (0.01672 - s2 * 0.0063 + s4 * 0.01188 - s6 * 0.00328)))) + a;

        // Высчитать долготу (longitude)
        double longitude = (zone - 0.5) * 6.0 / 57.29577951 + (1.0 - s2 * 0.0033467108 - s4 * 0.0000056002 - s6 * 0.0000000187 - d2 *
                (s2 * 0.16273586 + 0.16778975 - s4 * 0.0005249 - s6 * 0.00000846 - d2 *
                (s2 * 0.1487407 + 0.0420025 + s4 * 0.005942 - s6 * 0.000015 - d2 *
                (s2 * 0.09477 + 0.01225 + s4 * 0.03282 - s6 * 0.00034 - d2 *
                (s2 * 0.0524 + 0.0038 + s4 * 0.0482 + s6 * 0.0032))))) * d;

        // Преобразовать широту и долготу в градусы
        latitude = latitude * 57.29577951308232;
        // Latitude and longitude were computed in radians. For longitude, the (zone - 0.5)·6 term
        // is the central meridian, 39° for zone 7.
        longitude = longitude * 57.29577951308232;

        return new Result(latitude, longitude);
    }
}
