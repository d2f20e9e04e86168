/*
 * A fixed flag telling whether a contract description is written short. FULL and SHORT are shared
 * instances, and the public constructor can make more.
 */
package jclient;

/** How a contract description is written: in its short form or in full. */
public class DescriptionFormat {
    public static final DescriptionFormat FULL = new DescriptionFormat(false);
    public static final DescriptionFormat SHORT = new DescriptionFormat(true);

    private final boolean m_shortFormat;

    public DescriptionFormat(boolean shortFormat) {
        m_shortFormat = shortFormat;
    }

    public boolean isShortFormat() {
        return m_shortFormat;
    }
}
