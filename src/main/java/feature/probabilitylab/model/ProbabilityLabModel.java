/*
 * Holds the position source, which starts at PORTFOLIO.
 */
package feature.probabilitylab.model;

import feature.probabilitylab.positions.PositionSource;

/** The model of the probability lab: the positions it prices come from the portfolio unless set. */
public class ProbabilityLabModel {
    public static final PositionSource DEFAULT_SOURCE = PositionSource.PORTFOLIO;

    private PositionSource m_positionSource = DEFAULT_SOURCE;

    public PositionSource getPositionSource() {
        return m_positionSource;
    }

    public void setPositionSource(PositionSource positionSource) {
        // Null resets the source to the default, so getPositionSource never returns null.
        m_positionSource = positionSource == null ? DEFAULT_SOURCE : positionSource;
    }
}
