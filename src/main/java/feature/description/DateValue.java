/*
 * Holds only the ExpirationDisplayMode enum; the private constructor stops DateValue from being
 * instantiated.
 */
package feature.description;

/**
 * The expiry of a contract in its description.
 */
public final class DateValue {

    private DateValue() {
    }

    /** Whether a description marks its contract as expired, and who decided that it is. */
    public enum ExpirationDisplayMode {
        NONE,
        SHOW_EXPIRED_TWS,
        SHOW_EXPIRED_BACKEND
    }
}
