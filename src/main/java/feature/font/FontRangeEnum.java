/*
 * The allowed font sizes run from 8 to 20 points. minSize and maxSize read the first and last
 * constants, so the declaration order must stay ascending.
 */
package feature.font;

/**
 * The font sizes that a user can choose, smallest to largest.
 */
public enum FontRangeEnum {
    SIZE_8(8),
    SIZE_9(9),
    SIZE_10(10),
    SIZE_11(11),
    SIZE_12(12),
    SIZE_14(14),
    SIZE_16(16),
    SIZE_18(18),
    SIZE_20(20);

    private final int m_size;

    FontRangeEnum(int size) {
        m_size = size;
    }

    public int size() {
        return m_size;
    }

    public static int minSize() {
        return values()[0].m_size;
    }

    public static int maxSize() {
        return values()[values().length - 1].m_size;
    }
}
