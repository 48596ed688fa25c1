package app.geolocator.plugin.status;

/**
 * The location permission the app holds: none, approximate (coarse) or precise (fine).
 */
public class StatusEvent {
    public static final int DENIED = 0;
    public static final int APPROXIMATE = 1;
    public static final int PRECISE = 2;

    private final int status;

    public StatusEvent(int status) {
        this.status = status;
    }

    public static StatusEvent fromGrants(boolean fineGranted, boolean coarseGranted) {
        return new StatusEvent(fineGranted ? PRECISE : coarseGranted ? APPROXIMATE : DENIED);
    }

    public int getStatus() {
        return status;
    }
}
