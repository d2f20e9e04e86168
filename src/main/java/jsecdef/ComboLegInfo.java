/*
 * A list of definitions that also carries the position type they were requested as; the type stays
 * null until setType runs.
 */
package jsecdef;

import java.util.ArrayList;

import jfix.PositionType;

/**
 * The security definitions a request got back, and the type they were asked for.
 */
public class ComboLegInfo extends ArrayList<ComboLeg> {

    private PositionType m_type;

    public PositionType getType() {
        return m_type;
    }

    public void setType(PositionType type) {
        m_type = type;
    }
}
