package unnamed;

/**
 * Computes sunrise and sunset for a latitude, longitude and epoch-millisecond instant with
 * trigonometric solar formulas. The results and an isNight flag go into mutable fields that each
 * calculate call overwrites. Both times are -1 when the sun does not cross the threshold that day.
 */
public final class SunTimes {
    public static SunTimes instance;
    public long sunset;
    public long sunrise;
    public boolean isNight;

    // Times are in milliseconds; 946728000000L is 2000-01-01 12:00 UTC.
    public final void calculate(double latitude, double longitude, long time) {
        // Days since the reference instant, as a float.
        float days = (time - 946728000000L) / 8.64E7f;
        float meanAnomaly = (0.01720197f * days) + 6.24006f;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362d;
        double center2 = Math.sin(2.0f * meanAnomaly) * 3.4906598739326E-4d;
        double eclipticLongitude = anomaly + center1 + center2 + (Math.sin(3.0f * meanAnomaly) * 5.236000106378924E-6d) + 1.796593063d + 3.141592653589793d;
        // Solar transit in days from the reference: rounded to a whole cycle for this longitude,
        // then corrected by the anomaly and ecliptic-longitude terms.
        double transit = ((Math.round((days - 9.0E-4f) - ((-longitude) / 360.0d)) + 9.0E-4f) + ((-longitude) / 360.0d)) + (Math.sin(anomaly) * 0.0053d) + (Math.sin(2.0d * eclipticLongitude) * (-0.0069d));
        double declination = Math.asin(Math.sin(0.40927971f) * Math.sin(eclipticLongitude));
        double radians = 0.01745329238474369d * latitude;
        double cosHourAngle = (Math.sin(-0.10471975803375244d) - (Math.sin(declination) * Math.sin(radians))) / (Math.cos(declination) * Math.cos(radians));
        // At or above 1 the sun stays below the threshold all day, so it is night; at or below -1
        // it stays above it and it is day.
        if (cosHourAngle >= 1.0d) {
            this.isNight = true;
            this.sunset = -1L;
            this.sunrise = -1L;
            return;
        }
        if (cosHourAngle <= -1.0d) {
            this.isNight = false;
            this.sunset = -1L;
            this.sunrise = -1L;
            return;
        }
        // Dividing by 2π turns the hour angle into a fraction of a day, so sunset and sunrise lie
        // that far after and before transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586d);
        long setTime = Math.round((transit + hourAngle) * 8.64E7d) + 946728000000L;
        this.sunset = setTime;
        long riseTime = Math.round((transit - hourAngle) * 8.64E7d) + 946728000000L;
        this.sunrise = riseTime;
        // It is night unless time falls strictly between sunrise and sunset.
        if (riseTime >= time || setTime <= time) {
            this.isNight = true;
        } else {
            this.isNight = false;
        }
    }
}
