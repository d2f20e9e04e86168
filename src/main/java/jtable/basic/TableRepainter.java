package jtable.basic;

import javax.swing.JTable;

/**
 * {@link TableAction} implementation to perform repaint on given table.
 */
final class TableRepainter implements TableAction
{
    @Override
    public void apply(JTable t)
    {
        // A table without a header is still repainted.
        if (t.getTableHeader() != null)
        {
            t.getTableHeader().repaint();
        }
        t.repaint();
    }
}
