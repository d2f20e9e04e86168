package com.ib.odm.ia;

import com.ib.jolt.util.DontObfuscate;

import java.util.Objects;

@DontObfuscate
public enum HistVolCurve$Source {

    /**
     * The null code makes valueOfCode(null) return UNDEFINED, and codeOf(UNDEFINED) return null.
     */
    UNDEFINED(null),
    MARGIN("M"),
    VOLTICKER("V");

    private final String code_;

    HistVolCurve$Source(String codeChar) {
        this.code_ = codeChar;
    }

    /**
     * An unknown code falls back to UNDEFINED instead of throwing.
     */
    public static HistVolCurve$Source valueOfCode(String codeChar) {
        HistVolCurve$Source ret = UNDEFINED;
        for (HistVolCurve$Source v: values()) {
            if (Objects.equals(v.code_, codeChar)) {
                ret = v;
                break;
            }
        }
        return ret;
    }

    static String codeOf(HistVolCurve$Source source) {
        return source.code_;
    }
}
