/*
 * Major and minor counts with an ordering. equals, hashCode and isOlderThan all rest on compareTo,
 * which compares the major numbers first and the minor numbers only on a tie.
 */
package belvalio;

import mivalia.DontObfuscate;

/**
 * The version of a saved layout, major.minor; an older layout is migrated when it is read.
 */
public class WindowsSettingsVersion implements DontObfuscate, Comparable<WindowsSettingsVersion> {

    private int m_major;
    private int m_minor;

    public WindowsSettingsVersion() {
        this(0, 0);
    }

    public WindowsSettingsVersion(int major, int minor) {
        m_major = major;
        m_minor = minor;
    }

    public int getMajor() {
        return m_major;
    }

    public int getMinor() {
        return m_minor;
    }

    public boolean isOlderThan(WindowsSettingsVersion other) {
        return compareTo(other) < 0;
    }

    @Override
    public int compareTo(WindowsSettingsVersion other) {
        // The comparison is numeric, not textual: 2.3 is older than 2.10, and 1.9 is older than
        // 2.0. A null argument throws NullPointerException.
        return m_major != other.m_major ? Integer.compare(m_major, other.m_major) : Integer.compare(m_minor, other.m_minor);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof WindowsSettingsVersion && compareTo((WindowsSettingsVersion) obj) == 0;
    }

    @Override
    public int hashCode() {
        // Equal versions have equal fields and so equal codes; e.g. 3.7 gives 3007.
        return m_major * 1000 + m_minor;
    }

    @Override
    public String toString() {
        return m_major + "." + m_minor;
    }
}
