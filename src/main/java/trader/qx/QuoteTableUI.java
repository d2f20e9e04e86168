/*
 * Installs the CustomTableUI behaviour on a matrix table, then sets the table's selection
 * background to the color given, if there is one.
 */
package trader.qx;

import java.awt.Color;

import veldaren.table.CustomTableUI;

/** The table UI of a quote matrix table; a null selection color keeps the table's own. */
public class QuoteTableUI extends CustomTableUI
{
    private final Color m_selectionColor;

    public QuoteTableUI(Color selectionColor)
    {
        m_selectionColor = selectionColor;
    }

    @Override
    public void installUI(javax.swing.JComponent c)
    {
        super.installUI(c);
        // With a null color, the selection background stays as the base install left it.
        if (m_selectionColor != null) {
            table.setSelectionBackground(m_selectionColor);
        }
    }
}
