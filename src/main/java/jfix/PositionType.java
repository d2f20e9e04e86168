/*
 * Lists position and security types with their wire codes and display names; toString gives the
 * code, so string concatenation writes the wire form. The predicates group the constants, and
 * isTradeable combines them: not generic, not excluded, not NONE and not INDEX. fromString and
 * parse turn text back into constants by matching code or name.
 */
package jfix;

/**
 * The kind of a position, a security or an order default as the server names it: each constant
 * carries its wire code (its {@link #toString()}) and a display name.
 */
public enum PositionType {
    NONE("", "None"),
    UNSET("UNSET", "Unset"),
    DEFAULT("DEFAULT", "Default"),
    STANDARD("STANDARD", "Standard"),
    PRESET("PRESET", "Preset"),
    TRADING("TRADING", "Trading"),
    STOCK("STK", "Stock"),
    FUTURE("FUT", "Future"),
    /**
     * Its code "FUT." differs from FUTURE's "FUT", so the two stay distinct on the wire, though
     * the text "FUT" resolves to FUTURE first.
     */
    FUT("FUT.", "Futures"),
    OPTION("OPT", "Option"),
    FUTURE_OPTION("FOP", "Future Option"),
    INDEX("IND", "Index"),
    FX("CASH", "Forex"),
    BOND("BOND", "Bond"),
    MUTUAL_FUND("FUND", "Mutual Fund"),
    COMBO("BAG", "Combo"),
    POSITION("POSITION", "Position"),
    SHORT("SHORT", "Short"),
    SIGNED("SIGNED", "Signed"),
    SCALED("SCALED", "Scaled"),
    TAGGED("TAGGED", "Tagged"),
    FRACTIONAL("FRACTIONAL", "Fractional"),
    HIDDEN("HIDDEN", "Hidden"),
    EXTENDED("EXTENDED", "Extended"),
    CLEARED("CLEARED", "Cleared"),
    OBSOLETE("OBSOLETE", "Obsolete"),
    SCHEDULED_TYPE("SCHEDULED", "Scheduled"),
    ORDER_BOOK_TYPE("BOOK", "Order Book"),
    UNSUPPORTED("UNSUPPORTED", "Unsupported");

    private final String m_code;
    private final String m_displayName;

    PositionType(String code, String displayName) {
        m_code = code;
        m_displayName = displayName;
    }

    public String getCode() {
        return m_code;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    /**
     * Every generic type fails isTradeable.
     */
    public boolean isGeneric() {
        return this == DEFAULT || this == STANDARD || this == PRESET || this == TRADING || this == UNSET;
    }

    public boolean isBond() {
        return this == BOND;
    }

    public boolean isOption() {
        return this == OPTION;
    }

    public boolean isIndex() {
        return this == INDEX;
    }

    /**
     * The same test as isBond.
     */
    public boolean isFixedIncome() {
        return this == BOND;
    }

    public boolean isFutureOption() {
        return this == FUTURE_OPTION;
    }

    public boolean isComposite() {
        return this == COMBO;
    }

    public boolean isExcluded() {
        return this == HIDDEN || this == OBSOLETE || this == UNSUPPORTED;
    }

    public boolean isOpenBookable() {
        return this == STOCK || this == FUTURE || this == FUT || this == OPTION || this == FX;
    }

    public boolean supportsDynamicScan() {
        return this == STOCK || this == OPTION || this == FUTURE || this == FUT || this == INDEX;
    }

    public boolean isTradeable() {
        // For example STOCK and BOND are tradeable, while TRADING (generic), HIDDEN (excluded) and
        // INDEX are not.
        return !isGeneric() && !isExcluded() && this != NONE && this != INDEX;
    }

    @Override
    public String toString() {
        return m_code;
    }

    /** The type with this code (or name); null when none has it. */
    public static PositionType fromString(String code) {
        return parse(code, false);
    }

    /** The type with this code or constant name; when none has it, UNSUPPORTED if asked, else null. */
    public static PositionType parse(String code, boolean unsupportedIfUnknown) {
        if (code == null)
            return unsupportedIfUnknown ? UNSUPPORTED : null;
        // The first match in declaration order wins and case is ignored: "fut" gives FUTURE by
        // code before FUT is reached, "fut." gives FUT, and "stock" gives STOCK by name.
        for (PositionType t : values())
            if (t.m_code.equalsIgnoreCase(code) || t.name().equalsIgnoreCase(code))
                return t;
        // For example "XYZ" gives UNSUPPORTED when asked for and null otherwise, so fromString
        // callers must check for null.
        return unsupportedIfUnknown ? UNSUPPORTED : null;
    }

    public static PositionType fromCode(String code) {
        return fromString(code);
    }

    public static boolean isTradeable(String code) {
        PositionType t = fromString(code);
        // A null or unknown code counts as not tradeable rather than raising an error.
        return t != null && t.isTradeable();
    }

    public static boolean isTradeable(PositionType type) {
        return type != null && type.isTradeable();
    }
}
