/*
 * Adapts the twin-column table model to series rows. Column lookup is delegated to the twin model,
 * and validateRows asks the client session for the quotes of each row's call and put. A set of
 * options already asked for keeps rows that scroll back into view from asking again unless force
 * is set.
 */
package feature.optionseries;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.RowList;

import jcolumn.Column;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;

import trader.option.data.OptionDataRow;
import trader.option.data.TwinModel;

/**
 * The rows of a series table under its twin columns: the quotes of the options are asked for as
 * their rows come into view.
 */
public class OptionSeriesTableModel extends CellRendererContext<BaseRow> {
    private final TwinModel m_twinModel;
    private final OptionSeriesModel m_optionModel;
    /**
     * Grows with every option asked for and is never cleared in this class; membership rests on
     * MarketData equality.
     */
    private final Set<MarketData> m_quoted = new HashSet<>();

    public OptionSeriesTableModel(ColumnList columns, TwinModel twinModel, OptionSeriesModel optionModel) {
        super(columns);
        m_twinModel = twinModel;
        m_optionModel = optionModel;
    }

    public OptionSeriesModel optionModel() {
        return m_optionModel;
    }

    public Column columnAt(int column, int row, BaseRow baseRow) {
        return m_twinModel.columnAt(column, row, baseRow);
    }

    public void applySort() {
        // Re-reads all rows through a data-changed event.
        fireTableDataChanged();
    }

    public void collectRows(RowList rows) {
        rows.addAll(getRows());
    }

    /** Asks for the quotes of the options in rows start to end; force asks again for those asked before. */
    public void validateRows(JTable table, int start, int end, boolean force) {
        ClientSession session = ClientSession.getInstance();
        // The range is clamped: a negative start begins at 0, and an end past the last row stops
        // at the row count, so callers may pass unchecked indices.
        for (int i = Math.max(0, start); i <= end && i < getRowCount(); i++) {
            if (getRowObject(i) instanceof OptionDataRow) {
                OptionDataRow row = (OptionDataRow) getRowObject(i);
                for (MarketData option : new MarketData[] {row.call(), row.put()}) {
                    // add runs before force is checked, so a forced option is still recorded; null
                    // or empty options are skipped.
                    if (!MarketData.isNullOrEmpty(option) && (m_quoted.add(option) || force)) {
                        session.requestQuote(option);
                    }
                }
            }
        }
        // The table is repainted once after the loop, whether or not any quote was asked for.
        table.repaint();
    }
}
