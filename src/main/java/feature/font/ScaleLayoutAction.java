/*
 * An immutable request carrying the Scale by which a table layout's column widths are to change.
 */
package feature.font;

import jutils.Scale;

/**
 * A request to scale the column widths of a table layout, by the scale of a resized table.
 */
public class ScaleLayoutAction {

    private final Scale m_scale;

    public ScaleLayoutAction(Scale scale) {
        m_scale = scale;
    }

    public Scale getScale() {
        return m_scale;
    }
}
