/*
 * Maps one-letter codes to hedge types; NONE has the empty code.
 */
package norrivio.attribs.hedging;

import jcolumn.style.DecorationStyle;
import jcolumn.style.TagDecoration;

/**
 * How an attached hedge order hedges its parent, with the tag its row is decorated with.
 */
public enum HedgingTypeEnum {
    NONE(""), DELTA("D"), BETA("B"), FX("F"), PAIR("P");

    private final String m_code;

    HedgingTypeEnum(String code) {
        m_code = code;
    }

    public String code() {
        return m_code;
    }

    public TagDecoration[] getDecorations() {
        // NONE gets an empty array; every other type gets one decoration named after its constant,
        // such as DELTA, in a new array on each call.
        return this == NONE ? new TagDecoration[0] : new TagDecoration[] { new TagDecoration(name(), DecorationStyle.NORMAL) };
    }

    public static HedgingTypeEnum fromCode(String code) {
        // A null, empty or unknown code falls through to NONE.
        for (HedgingTypeEnum t : values())
            if (t.m_code.equals(code))
                return t;
        return NONE;
    }
}
