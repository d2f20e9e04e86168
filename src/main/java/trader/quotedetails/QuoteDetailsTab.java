/*
 * Shows one contract's quote as a single-row table whose columns are the quote details groups,
 * added to the page's layout. show replaces any earlier contract, subscribes the generic tick
 * types every column needs, listens to the contract's record and asks the session for the quote.
 * Each record change refreshes the table. stop detaches that listener and empties the table.
 */
package trader.quotedetails;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import generictick.GenericTickType;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.Column;
import jcolumn.Layout;
import jcolumn.quotedetails.QuoteDetailsColumns;

import jtable.basic.ColumnList;

import veldaren.ComponentStyle;

import trader.common.data.table.DataTable;
import trader.common.data.table.LayoutColumn;
import trader.common.data.table.LayoutColumnModel;
import trader.common.data.table.TableDataModel;
import trader.common.tag.TagConstants;
import trader.tab.TabEntry;
import trader.tab.TabPage;

/** A quote details page: the table of the quote's column groups under the page's layout, one row the contract's. */
public class QuoteDetailsTab extends TabPage implements TabEntry
{
    private final DataTable m_table;
    private final TableDataModel m_rows;
    private final Runnable m_update;
    private MarketData m_data;

    public QuoteDetailsTab(Layout layout)
    {
        // Adds the groups to the layout object passed in, so the caller's layout itself gains
        // these columns.
        layout.getColumns().addAll(QuoteDetailsColumns.groups());
        m_rows = new TableDataModel(new ColumnList(layout.getColumns()));
        m_table = new DataTable(null, layout, getTitle(), m_rows,
                new LayoutColumnModel(layout), ComponentStyle.STANDARD);
        // Each layout column takes the renderer its own column defines, so cells paint as the
        // column specifies instead of with the table's default.
        for (int i = 0; i < m_table.getColumnCount(); i++) {
            LayoutColumn column = (LayoutColumn) m_table.getColumnModel().getColumn(i);
            column.setCellRenderer(column.column().getCellRenderer());
        }
        // The refresh is posted to the event dispatch thread, whatever thread the record calls the
        // listener on.
        m_update = () -> SwingUtilities.invokeLater(m_rows::fireTableDataChanged);
        add(new JScrollPane(m_table));
    }

    public DataTable table()
    {
        return m_table;
    }

    /** Shows the contract's row and asks for its quote with the data types of the groups; the row follows the quote. */
    public void show(MarketData data)
    {
        // Detaches the previous contract first, so switching contracts leaves one row and one
        // listener.
        stop();
        m_data = data;
        m_rows.addRow(new BaseRow(data));
        for (Column column : m_table.columns()) {
            for (GenericTickType type : column.getDataTypes()) {
                data.getGenericTicks().subscribe(type);
            }
        }
        data.record().addListener(m_update);
        ClientSession.getInstance().requestQuote(data);
    }

    /** The row no longer follows the quote. */
    public void stop()
    {
        if (m_data != null) {
            m_data.record().removeListener(m_update);
            m_rows.clearRows();
        }
    }

    @Override
    public String getTitle()
    {
        return TagConstants.QUOTE_DETAILS.getText();
    }
}
