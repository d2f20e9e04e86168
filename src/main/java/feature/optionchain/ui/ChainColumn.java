/*
 * Defines the six fixed columns of the chain table by id and computes each cell from a ChainRow.
 * addTo fills an empty layout in ORDER and copies the layout into the table's column set. getValue
 * picks the expiry, the strike, or the bid or ask of the call or put. customizeRenderer then
 * reformats numeric cells by that option's price rules.
 */
package feature.optionchain.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

import jclient.BaseRow;
import jclient.MarketData;

import jcolumn.Column;
import jcolumn.Layout;
import jcolumn.PriceTextRenderer;

import trader.common.TradeFormatter;
import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;
import trader.option.data.OptionDataRow;
import trader.option.data.SimpleColumnSet;

/**
 * A column of the chain table: the call's bid and ask, the expiry and strike, the put's bid and ask.
 * The call's bid and ask have the ids 4 (sell at the bid) and 5 (buy at the ask) that a click on a
 * row's contract goes by.
 */
public class ChainColumn extends Column {
    static final int CALL_BID = 4;
    static final int CALL_ASK = 5;
    static final int EXPIRY = 6;
    static final int STRIKE = 7;
    static final int PUT_BID = 8;
    static final int PUT_ASK = 9;
    /** The columns from left to right. */
    static final int[] ORDER = {CALL_BID, CALL_ASK, EXPIRY, STRIKE, PUT_BID, PUT_ASK};

    ChainColumn(int id) {
        super(id, id);
        // Any id other than expiry, strike or a bid gets the ask header, so an unknown id reads as
        // an ask.
        setHeader(id == EXPIRY ? new ColumnTag("EXPIRY").getText() : id == STRIKE ? new ColumnTag("STRIKE").getText()
                : id == CALL_BID || id == PUT_BID ? TagConstants.BID.text() : TagConstants.ASK.text());
        // Every column starts 70 wide, whatever its content.
        setWidth(70);
    }

    /** Gives an empty chain layout its columns, and the table's model the same ones in the same order. */
    public static void addTo(Layout layout, SimpleColumnSet columns) {
        // Only an empty layout is filled, so a layout with saved columns keeps its own set and
        // order.
        if (layout.getColumns().isEmpty()) {
            for (int id : ORDER) {
                layout.getColumns().addColumn(new ChainColumn(id));
            }
        }
        // The column set gets exactly the layout's columns in layout order, whether or not they
        // were just added, so the two match index for index.
        for (Column column : layout.getColumns()) {
            columns.add(column);
        }
    }

    /** The column id that the chain's click hotkeys go by: the bids sell (4), the asks buy (5). */
    public int hotkeyId() {
        // Put columns map to their call counterparts, 8 to 4 and 9 to 5. Every other id, including
        // expiry and strike, maps to itself.
        return getId() == PUT_BID ? CALL_BID : getId() == PUT_ASK ? CALL_ASK : getId();
    }

    /** The option of the row that the column shows: the put on the right, else the call. */
    public MarketData option(OptionDataRow row) {
        // The expiry and strike columns also resolve to the call, which customizeRenderer then
        // uses to format the strike.
        return getId() == PUT_BID || getId() == PUT_ASK ? row.put() : row.call();
    }

    @Override
    public Object getValue(BaseRow row) {
        // A row of another type shows an empty string instead of throwing.
        if (!(row instanceof ChainRow)) {
            return "";
        }
        ChainRow chainRow = (ChainRow) row;
        if (getId() == EXPIRY) {
            return chainRow.expiry();
        }
        if (getId() == STRIKE) {
            return chainRow.strike();
        }
        MarketData data = option(chainRow);
        // When the row has no call or no put, that side's cells stay blank.
        if (MarketData.isEmpty(data)) {
            return "";
        }
        double price = getId() == CALL_BID || getId() == PUT_BID ? data.record().getBid() : data.record().getAsk();
        // A NaN price also shows blank, so only real prices reach the renderer as a Double. On a
        // row with strike 50 and a NaN put bid, the strike shows 50 and the put bid cell is empty.
        return Double.isNaN(price) ? "" : price;
    }

    @Override
    public TableCellRenderer getCellRenderer() {
        // Every column except expiry, strike included, uses the price renderer.
        return getId() == EXPIRY ? super.getCellRenderer() : PriceTextRenderer.getInstance();
    }

    /** A price or strike shows by the price rule of the row's option. */
    @Override
    public void customizeRenderer(BaseRow row, boolean selected, Component renderer) {
        Object value = getValue(row);
        // Only Double values are reformatted, and blanks and the expiry keep the renderer's text.
        // A Double comes only from a ChainRow, so the cast on the next line holds.
        if (value instanceof Double) {
            ((JLabel) renderer).setText(TradeFormatter.format(option((ChainRow) row), (Double) value));
        }
    }
}
