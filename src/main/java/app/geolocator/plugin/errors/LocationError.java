/*
 * A fixed set of error kinds, each carrying a readable message. The code is the constant's name,
 * so renaming a constant changes the code that callers receive.
 */
package app.geolocator.plugin.errors;

/**
 * The errors the plugin reports. toString() gives the error text and getErrorCode() the code.
 */
public enum LocationError {
    ACTIVITY_MISSING("No activity is attached, so the user cannot be asked for anything."),
    LOCATION_SERVICES_DISABLED("Location services are disabled on this device."),
    PERMISSION_DENIED("The user denied access to the device's location."),
    PERMISSION_REQUEST_IN_PROGRESS("A request for location permission is already running.");

    private final String description;

    LocationError(String description) {
        this.description = description;
    }

    /**
     * Example: PERMISSION_DENIED.getErrorCode() returns "PERMISSION_DENIED", while toString()
     * gives its sentence.
     */
    public String getErrorCode() {
        return name();
    }

    @Override
    public String toString() {
        return description;
    }
}
