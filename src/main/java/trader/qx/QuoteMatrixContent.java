/*
 * Holds what a quote matrix window saves: its name, its layout name, the ids of its shown columns
 * and its row symbols. It rebuilds the window from them. addComponents builds the layout, applies
 * the saved columns and adds one page with a row per saved symbol plus an empty one, then enters
 * the symbols. Observers on the layout and the model write columns and symbols back as the user
 * changes them.
 */
package trader.qx;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import belvalio.AbstractContent;

import jtable.layout.LayoutModel;

import jclient.BaseRow;
import jclient.MarketData;
import jclient.MarketRowData;

import trader.common.tag.TagConstants;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/** The content of a quote matrix window: the matrix's name, the layout its pages use, the columns that layout shows and the symbols of its rows. */
public class QuoteMatrixContent extends AbstractContent
{
    private String m_name;
    private String m_layout;
    private ArrayList<String> m_symbols = new ArrayList<>();
    private ArrayList<Integer> m_columns;

    public QuoteMatrixContent()
    {
    }

    public QuoteMatrixContent(String name, String layout)
    {
        m_name = name;
        m_layout = layout;
    }

    public String getName()
    {
        return m_name;
    }

    public String getLayout()
    {
        return m_layout;
    }

    public List<String> getSymbols()
    {
        return m_symbols;
    }

    /**
     * Puts the matrix into the window: one page whose rows take the symbols the user types. The
     * saved symbols come back in their rows, and the rows' symbols are kept as they change.
     */
    @Override
    public void addComponents(int tabIndex, TabbedFrame account)
    {
        QuoteMatrixPanel panel = new QuoteMatrixPanel();
        // Missing names fall back to the quote matrix tag text and to
        // QuoteMatrixLayoutMgr.layoutName.
        panel.setName(m_name == null ? TagConstants.QUOTE_MATRIX.getText() : m_name);
        QuoteMatrixLayout layout = new QuoteMatrixLayout();
        layout.setName(m_layout == null ? QuoteMatrixLayoutMgr.layoutName : m_layout);
        for (int kind = QuoteMatrixColumn.SYMBOL; kind <= QuoteMatrixColumn.LAST; kind++) {
            layout.getColumns().add(new QuoteMatrixColumn(kind));
        }
        // Ticker columns start hidden; only saved ids can show them.
        for (jcolumn.Column column : jcolumn.ColumnIds.createTickerColumns()) {
            column.setVisible(false);
            layout.getColumns().add(column);
        }
        if (m_columns != null) {
            // Saved ids come first in their saved order, then the rest in layout order. For
            // example, saved [3, 0] puts LAST and then SYMBOL first, followed by the bid, ask and
            // ticker columns, and only those two stay visible.
            LinkedHashSet<Integer> order = new LinkedHashSet<>(m_columns);
            for (jcolumn.Column column : layout.getColumns()) {
                column.setVisible(m_columns.contains(column.getId()));
                order.add(column.getId());
            }
            layout.setColumnOrder(order.stream().mapToInt(Integer::intValue).toArray());
        }
        layout.addLayoutObserver((changed, arg) -> keepColumns(layout));
        final LayoutModel model = panel.addPage(panel.getName(), layout).layoutModel();
        List<String> saved = new ArrayList<>(m_symbols);
        for (String symbol : saved) {
            model.addRow(new MarketRowData(model));
        }
        // All rows exist before any symbol is entered, and this trailing empty row is added first,
        // so no saved row is the last one.
        model.addRow(new MarketRowData(model));
        for (int i = 0; i < saved.size(); i++) {
            model.setValueAt(saved.get(i), i, QuoteMatrixColumn.SYMBOL);
        }
        model.addTableModelListener(e -> keepSymbols(model));
        MarketRowData.holdWhileShown(panel, model::getRows);
        account.addComponent(panel, TabPlacement.DEFAULT);
    }

    /** Keeps the ids of the layout's shown columns, in their order, as the user customizes it. */
    private void keepColumns(QuoteMatrixLayout layout)
    {
        ArrayList<Integer> ids = new ArrayList<>();
        for (jcolumn.Column column : layout.getColumns()) {
            if (column.isVisible()) {
                ids.add(column.getId());
            }
        }
        m_columns = ids;
    }

    private void keepSymbols(LayoutModel model)
    {
        ArrayList<String> symbols = new ArrayList<>();
        for (BaseRow row : model.getRows()) {
            if (!row.isEmpty()) {
                symbols.add(row.getMarketData().getSymbol());
            }
        }
        // While rows exist but none has a contract yet, such as four rows still resolving, the
        // saved list stays. Only a matrix reduced to its single empty row stores an empty list.
        if (!symbols.isEmpty() || model.getRowCount() == 1) {
            m_symbols = symbols;
        }
    }

    @Override
    public boolean isEmpty()
    {
        return m_name == null && !hasSettings();
    }
}
