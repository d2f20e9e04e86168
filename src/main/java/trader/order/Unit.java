/*
 * Maps each unit to a string code, and fromCode scans every value.
 */
package trader.order;

public enum Unit
{
    DEFAULT("0"),
    AMOUNT("1"),
    PERCENT("2");

    private final String m_code;

    Unit(String code)
    {
        m_code = code;
    }

    public String getCode()
    {
        return m_code;
    }

    public static Unit fromCode(String code)
    {
        for (Unit unit : values()) {
            // Calling equals on the constant's code means a null argument does not throw; null and
            // unknown codes both yield DEFAULT.
            if (unit.m_code.equals(code)) {
                return unit;
            }
        }
        return DEFAULT;
    }
}
