/*
 * Fixes three shared instances; each subclass answers shouldBlink, and each instance's tag is also
 * its text form.
 */
package belvalio;

import mivalia.DontObfuscate;

/**
 * When a trade makes the trades window blink: always, only while the window is closed, or never.
 * Each kind is one shared instance, restored by readResolve after reading.
 */
public abstract class TradeBlinkType implements DontObfuscate {

    public static final TradeBlinkType ALWAYS = new AlwaysBlinkType();
    public static final TradeBlinkType ON_WINDOW_CLOSED = new ClosedBlinkType();
    public static final TradeBlinkType NEVER = new NeverBlinkType();

    /**
     * The order of the choices as getTypes hands them out. getTypes returns a clone so a caller
     * can't reorder or replace the shared entries.
     */
    private static final TradeBlinkType[] TYPES = { ALWAYS, ON_WINDOW_CLOSED, NEVER };

    /**
     * Transient, so Java serialization does not write it.
     */
    private transient String m_tag;

    protected TradeBlinkType(String tag) {
        m_tag = tag;
    }

    public abstract boolean shouldBlink();

    public String getTag() {
        return m_tag;
    }

    public static TradeBlinkType[] getTypes() {
        return TYPES.clone();
    }

    @Override
    public String toString() {
        return m_tag;
    }
}
