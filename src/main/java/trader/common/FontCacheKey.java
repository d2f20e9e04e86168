/*
 * A value key made of a font, a size and an absolute flag. equals and hashCode use the same three
 * fields, so equal keys hash alike, and a null font is allowed because Objects handles null.
 */
package trader.common;

import java.awt.Font;
import java.util.Objects;

final class FontCacheKey
{
    private final Font m_font;
    private final int m_size;
    private final boolean m_absolute;

    FontCacheKey(Font font, int size, boolean absolute)
    {
        m_font = font;
        m_size = size;
        m_absolute = absolute;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof FontCacheKey)) {
            return false;
        }
        FontCacheKey other = (FontCacheKey) o;
        return m_size == other.m_size && m_absolute == other.m_absolute && Objects.equals(m_font, other.m_font);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(m_font, m_size, m_absolute);
    }
}
