/*
 * Holds one flag, false by default, so hit testing starts off limited to what is right under the
 * mouse.
 */
package belvalio.chart;

import mivalia.DontObfuscate;

/** How a chart window's charts are looked at: what the toolbar shows and how the mouse finds what is drawn. */
public class ChartViewSettings implements DontObfuscate {

    private boolean m_columnHitTest;

    /** Whether the mouse finds what is drawn anywhere in its column, not only right under it. */
    public boolean isColumnHitTest() {
        return m_columnHitTest;
    }

    public void setColumnHitTest(boolean columnHitTest) {
        m_columnHitTest = columnHitTest;
    }
}
