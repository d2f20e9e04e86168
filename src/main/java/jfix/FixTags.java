package jfix;

/**
 * Tags and separators of the FIX-style messages (see {@link FixMessage} for the wire format).
 */
public final class FixTags {

    public static final char SOH = '\u0001';
    /** Ends every tag=value field of a message. */
    public static final String SEPARATOR = String.valueOf(SOH);
    public static final String FIELD_SEPARATOR = SEPARATOR;
    /** Separates the sub-fields that one field's value holds. */
    public static final String FIELD_DELIMITER = ";";
    /** Separates the entries of a stored settings value. */
    public static final String SETTINGS_SEPARATOR = "|";

    public static final int ACCOUNT = 1;
    public static final int CL_ORD_ID = 11;
    public static final int MSG_TYPE = 35;
    public static final int ORDER_QTY = 38;
    public static final int PRICE = 44;
    public static final int SIDE = 54;
    public static final int SYMBOL = 55;
    public static final int TEXT = 58;
    public static final int EXCHANGE = 207;
    public static final int CONID = 6008;

    private FixTags() {
    }
}
