package trader.quotedetails;

import javax.swing.JScrollPane;

import jcolumn.Layout;

import jtable.basic.ColumnList;

import veldaren.ComponentStyle;

import trader.common.data.table.DataTable;
import trader.common.data.table.LayoutColumnModel;
import trader.common.data.table.TableDataModel;
import trader.common.tag.TagConstants;
import trader.tab.TabEntry;
import trader.tab.TabPage;

/** A quote details page: the table of the quote's column groups under the page's layout. */
public class QuoteDetailsTab extends TabPage implements TabEntry
{
    private final DataTable m_table;

    public QuoteDetailsTab(Layout layout)
    {
        m_table = new DataTable(null, layout, getTitle(), new TableDataModel(new ColumnList()),
                new LayoutColumnModel(layout), ComponentStyle.STANDARD);
        add(new JScrollPane(m_table));
    }

    public DataTable table()
    {
        return m_table;
    }

    @Override
    public String getTitle()
    {
        return TagConstants.QUOTE_DETAILS.getText();
    }
}
