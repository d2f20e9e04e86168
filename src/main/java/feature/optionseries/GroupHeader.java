/*
 * Supplies a table group header whose text is the title given at construction and whose colour is
 * always the shared header foreground.
 */
package feature.optionseries;

import java.awt.Color;

import jutils.Colors;

import veldaren.HeaderStyleOwner;

/** The header over the calls or the puts of a series table. */
class GroupHeader implements HeaderStyleOwner {
    private final String m_title;

    GroupHeader(String title) {
        m_title = title;
    }

    @Override
    public Color getColor() {
        return Colors.HEADER_FOREGROUND;
    }

    @Override
    public String toString() {
        return m_title;
    }
}
