/*
 * Defines the four quote matrix columns by kind; the kind picks the header, width, id and value. A
 * symbol typed into the symbol column is normalized and resolved through the session, then passed
 * to fill. fill binds the contract to the row, listens to its record, requests the quote and adds
 * an empty row after the last one.
 */
package trader.qx;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.MarketRowData;

import jcolumn.Column;
import jcolumn.PriceTextRenderer;

import jtable.basic.CellRendererContext;

import trader.common.TradeFormatter;
import trader.common.quote.QuoteTableModel;
import trader.common.tag.TagConstants;

/**
 * A column of the quote matrix: the symbol, which the user types into a row to get its quote, and
 * the quote's bid, ask and last.
 */
public class QuoteMatrixColumn extends Column
{
    /**
     * The kinds double as field ids and as indexes into KEYS and IDS. A kind outside 0 to 3 fails
     * in the constructor.
     */
    public static final int SYMBOL = 0;
    public static final int BID = 1;
    public static final int ASK = 2;
    public static final int LAST = 3;

    private static final String[] KEYS = {"SYMBOL", "BID_TAG", "ASK_TAG", "LAST"};
    /** The column ids of the kinds: the bid and ask have the ids that a click's hotkeys go by. */
    private static final int[] IDS = {SYMBOL, pelbetec.HotkeyMgr.BID_COLUMN, pelbetec.HotkeyMgr.ASK_COLUMN, LAST};

    public QuoteMatrixColumn(int kind)
    {
        // The id comes from IDS and the field id is the kind. The symbol kind's id equals SYMBOL,
        // which the editability checks rely on.
        super(IDS[kind], kind);
        setHeader(new trader.common.tag.ColumnTag(KEYS[kind]).getText());
        setWidth(kind == SYMBOL ? 90 : 70);
    }

    @Override
    public boolean isEditable()
    {
        return getId() == SYMBOL;
    }

    @Override
    public boolean isCellEditable(CellRendererContext context, Object rowKey)
    {
        return getId() == SYMBOL && rowKey instanceof BaseRow;
    }

    @Override
    public TableCellEditor getCellEditor(CellRendererContext context, Object rowKey)
    {
        // Each call makes a fresh text field editor.
        return getId() == SYMBOL ? new DefaultCellEditor(new JTextField()) : null;
    }

    @Override
    public Object getValue(BaseRow row)
    {
        MarketData data = row == null ? null : row.getMarketData();
        // Rows without a contract show blank in every column. LAST is the default branch.
        if (MarketData.isEmpty(data)) {
            return "";
        }
        switch (getFieldId()) {
            case SYMBOL:
                return data.getSymbol();
            case BID:
                return data.record().getBid();
            case ASK:
                return data.record().getAsk();
            default:
                return data.record().getLast();
        }
    }

    @Override
    public TableCellRenderer getCellRenderer()
    {
        return getId() == SYMBOL ? super.getCellRenderer() : PriceTextRenderer.getInstance();
    }

    /** A price shows by the price rule of the row's contract, blank while unknown. */
    @Override
    public void customizeRenderer(BaseRow row, boolean selected, Component renderer)
    {
        Object value = getValue(row);
        // Only prices are reformatted; the blank of an empty row keeps the renderer's text.
        if (value instanceof Double) {
            ((JLabel) renderer).setText(TradeFormatter.format(row.getMarketData(), (Double) value));
        }
    }

    /** A typed symbol is resolved to its contract, which fills the row (the last row leaves a new empty one); the user is told of an unknown one. */
    @Override
    public void setCellValue(final CellRendererContext context, Object rowKey, Object value)
    {
        // Typed text is trimmed and upper-cased, so " abc " becomes "ABC". Null or blank input
        // changes nothing.
        final String symbol = value == null ? "" : value.toString().trim().toUpperCase();
        if (getId() != SYMBOL || !(rowKey instanceof BaseRow) || symbol.isEmpty()) {
            return;
        }
        final BaseRow row = (BaseRow) rowKey;
        final ClientSession session = ClientSession.getInstance();
        new QuoteTableModel.SymbolHandler(session).resolveSymbol(symbol, data -> {
            // An unknown symbol still reaches fill, which then returns without touching the row.
            if (MarketData.isEmpty(data)) {
                session.showMessage(ji18n.Language.format("Unknown_Symbol", symbol));
            }
            fill(context, row, data, session);
        });
    }

    @SuppressWarnings("unchecked")
    static void fill(final CellRendererContext context, final BaseRow row, MarketData data, ClientSession session)
    {
        // A contract already held by any row, this one included, leaves the row unchanged, so each
        // contract appears once.
        if (MarketData.isEmpty(data) || contains(context, data)) {
            return;
        }
        row.setMarketData(data);
        if (row instanceof MarketRowData) {
            ((MarketRowData) row).setSubscribed(true);
        }
        // Each record change refreshes the whole table on the event dispatch thread.
        data.record().addListener(() -> SwingUtilities.invokeLater(context::fireTableDataChanged));
        session.requestQuote(data);
        // Filling the last row appends a new empty row built from its row values, so a blank row
        // follows the filled ones.
        if (context.indexOf(row) == context.getRowCount() - 1) {
            context.addRow(new MarketRowData(row.getRowValues()));
        }
        context.fireTableDataChanged();
    }

    private static boolean contains(CellRendererContext<?> context, MarketData data)
    {
        // Contracts match by conid. Every row must be a BaseRow for this cast.
        for (Object other : context.getRows()) {
            MarketData otherData = ((BaseRow) other).getMarketData();
            if (!MarketData.isEmpty(otherData) && otherData.getConid() == data.getConid()) {
                return true;
            }
        }
        return false;
    }
}
