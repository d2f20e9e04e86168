/*
 * Four ways to show an order size; PERCENT is the only signed, non-absolute one.
 */
package belvalio;

/**
 * How an order size is shown and entered: as a quantity, a percentage or a face value.
 */
public enum SizeDisplayType {
    QUANTITY,
    PERCENT,
    FACE_VALUE,
    FACE_VALUE_SHORT;

    public boolean isPercent() {
        return this == PERCENT;
    }

    /** A percentage of the position is entered with its sign; the other sizes are plain amounts. */
    public boolean isSigned() {
        return this == PERCENT;
    }

    /**
     * The exact complement of isSigned: every value but PERCENT.
     */
    public boolean isAbsolute() {
        return this != PERCENT;
    }
}
