/*
 * An immutable pair of a locale and a compact flag; DEFAULT takes the JVM default locale once,
 * when the class loads, and is not compact.
 */
package jclient.record;

import java.util.Locale;

public class FormatContext {
    public static final FormatContext DEFAULT = new FormatContext(Locale.getDefault(), false);

    private final Locale m_locale;
    private final boolean m_compact;

    public FormatContext(Locale locale, boolean compact) {
        m_locale = locale;
        m_compact = compact;
    }

    public Locale getLocale() {
        return m_locale;
    }

    public boolean isCompact() {
        return m_compact;
    }
}
