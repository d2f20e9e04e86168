/*
 * Immutable volume wrapper compared by value, so equals and hashCode agree for equal volumes.
 */
package norrivio.attribs.blotter;

import jutils.AppUtils;

/**
 * A share volume as the blotter shows it, read from text such as "12500" or "12,500".
 */
public class VolumeValue {

    private final long m_volume;

    public VolumeValue(long volume) {
        m_volume = volume;
    }

    public long volume() {
        return m_volume;
    }

    /** The volume in text; null when the text is blank or no whole number. */
    public static VolumeValue parse(String text) {
        if (AppUtils.isBlank(text))
            return null;
        try {
            // Removes every comma, not only grouping ones, so "1,2,3" reads as 123; "-5" is
            // accepted, and a number past the long range returns null.
            return new VolumeValue(Long.parseLong(text.trim().replace(",", "")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VolumeValue && ((VolumeValue) o).m_volume == m_volume;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(m_volume);
    }

    @Override
    public String toString() {
        return Long.toString(m_volume);
    }
}
