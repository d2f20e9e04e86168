/*
 * Interface for an instrument's type, exchange, currency and symbol; getType and getCode are
 * derived from positionType and symbol.
 */
package jfix;

/**
 * A tradable kind of contract as a price format or a scan names it: its type, exchange, currency
 * and symbol.
 */
public interface Instrument {

    /** Every instrument type at once. */
    Instrument ALL = new Instrument() {
        @Override public PositionType positionType() { return PositionType.NONE; }
        @Override public String exchange() { return ""; }
        @Override public String currency() { return ""; }
        // So ALL's getCode gives "ALL", and its getType gives NONE's code.
        @Override public String symbol() { return "ALL"; }
    };

    PositionType positionType();

    String exchange();

    String currency();

    String symbol();

    default String getType() {
        return positionType().getCode();
    }

    default String getCode() {
        return symbol();
    }
}
