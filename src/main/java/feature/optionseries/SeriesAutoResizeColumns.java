/*
 * Plugs into the generic auto-resize so that a column's computed width is raised to the user width
 * stored for it under the current view key. A column with no stored width reads 0 there, so it
 * keeps its plain content width.
 */
package feature.optionseries;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import jtable.basic.AutoResizeTableColumns;
import jtable.basic.InteractiveTable;

/** Sizes the columns of a series table to their contents, never below the width the user gave a column. */
class SeriesAutoResizeColumns extends AutoResizeTableColumns {
    private final OptionSeriesTable m_seriesTable;

    SeriesAutoResizeColumns(OptionSeriesTable seriesTable, InteractiveTable table) {
        super(table);
        m_seriesTable = seriesTable;
    }

    @Override
    protected int preferredWidth(JTable table, TableColumn column, int view) {
        OptionSeriesModel model = m_seriesTable.seriesModel();
        return Math.max(super.preferredWidth(table, column, view),
                model.settings().columnWidth(column.getModelIndex(), model.viewKey()));
    }
}
