/*
 * Produces a free name by stripping a trailing number and appendage from the base, then trying
 * candidates until the subclass's isTaken says no; setter changes apply to the next generate.
 */
package jutils;

/**
 * Makes a name from a base name that no other item holds: the base, with an appendage when one is
 * set, then a number when the name is taken (or always, with setAlwaysNumber). The name is kept to
 * at most maxLength characters by shortening the base.
 */
public abstract class NameGenerator {
    private final String m_base;
    private final int m_maxLength;
    private boolean m_alwaysNumber;
    private String m_appendage;

    protected NameGenerator(String base, int maxLength) {
        m_base = base == null ? "" : base.trim();
        m_maxLength = maxLength;
    }

    /** Whether another item holds the name already. */
    protected abstract boolean isTaken(String name);

    public void setAlwaysNumber(boolean alwaysNumber) {
        m_alwaysNumber = alwaysNumber;
    }

    public void setAppendage(String appendage) {
        m_appendage = appendage;
    }

    public String generate() {
        // Stripping first means that "Chart copy 2" with appendage "copy" starts again from
        // "Chart", instead of stacking "Chart copy 2 copy 1".
        String base = stripSuffix(m_base);
        if (!m_alwaysNumber) {
            String name = compose(base, "");
            if (!isTaken(name)) {
                return name;
            }
        }
        // The loop has no upper bound: it ends only when isTaken returns false for some number.
        for (int i = 1; ; i++) {
            String name = compose(base, " " + i);
            if (!isTaken(name)) {
                return name;
            }
        }
    }

    private String stripSuffix(String name) {
        String s = name.replaceFirst("\\s+\\d+$", "");
        if (AppUtils.isNotEmpty(m_appendage)) {
            s = s.replaceFirst("\\s+" + java.util.regex.Pattern.quote(m_appendage) + "$", "");
        }
        return s;
    }

    private String compose(String base, String number) {
        String suffix = (AppUtils.isNotEmpty(m_appendage) ? " " + m_appendage : "") + number;
        // A maxLength of zero or less leaves the base whole; with maxLength 10 the suffix " copy
        // 1" (7 characters) leaves room for 3, so "Portfolio" gives "Por copy 1".
        int room = m_maxLength > 0 ? m_maxLength - suffix.length() : base.length();
        // When the suffix alone is longer than maxLength, room goes negative, the head becomes
        // empty and the name is the bare suffix.
        String head = base.length() > room ? base.substring(0, Math.max(0, room)).trim() : base;
        return head + suffix;
    }
}
