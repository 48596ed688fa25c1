package app.geolocator.plugin.location;

import java.util.Map;

/**
 * How often and how precisely positions are wanted, as sent with a position request.
 */
public class LocationOptions {
    /** Accuracy levels, from "lowest" (0) to "best" (4); from HIGH up, GPS is preferred. */
    public static final int ACCURACY_HIGH = 3;
    public static final int ACCURACY_BEST = 4;

    public final int accuracy;
    /** Least distance in metres between two updates. */
    public final long distanceFilter;
    /** Least time in milliseconds between two updates. */
    public final long timeInterval;

    public LocationOptions(int accuracy, long distanceFilter, long timeInterval) {
        this.accuracy = accuracy;
        this.distanceFilter = distanceFilter;
        this.timeInterval = timeInterval;
    }

    /**
     * Reads "accuracy", "distanceFilter" and "timeInterval"; a missing key keeps its default
     * (best accuracy, every distance, every time).
     */
    public static LocationOptions fromMap(Map<String, Object> map) {
        return new LocationOptions(
                (int) number(map, "accuracy", ACCURACY_BEST),
                number(map, "distanceFilter", 0),
                number(map, "timeInterval", 0));
    }

    private static long number(Map<String, Object> map, String key, long fallback) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).longValue() : fallback;
    }
}
