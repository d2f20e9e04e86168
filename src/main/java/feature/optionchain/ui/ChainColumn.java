package feature.optionchain.ui;

import jclient.BaseRow;
import jclient.MarketData;

import jcolumn.Column;
import jcolumn.Layout;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;
import trader.option.data.SimpleColumnSet;

/** A column of the chain table: the call's bid and ask, the expiry and strike, the put's bid and ask. */
class ChainColumn extends Column {
    static final int CALL_BID = 0;
    static final int CALL_ASK = 1;
    static final int EXPIRY = 2;
    static final int STRIKE = 3;
    static final int PUT_BID = 4;
    static final int PUT_ASK = 5;

    private static final String[] HEADERS = {TagConstants.BID.text(), TagConstants.ASK.text(), new ColumnTag("EXPIRY").getText(),
            new ColumnTag("STRIKE").getText(), TagConstants.BID.text(), TagConstants.ASK.text()};

    ChainColumn(int kind) {
        super(kind, kind);
        setHeader(HEADERS[kind]);
        setWidth(70);
    }

    /** Gives an empty chain layout its columns, and the table's model the same ones in the same order. */
    static void addTo(Layout layout, SimpleColumnSet columns) {
        if (layout.getColumns().isEmpty()) {
            for (int kind = CALL_BID; kind <= PUT_ASK; kind++) {
                layout.getColumns().addColumn(new ChainColumn(kind));
            }
        }
        for (Column column : layout.getColumns()) {
            columns.add(column);
        }
    }

    @Override
    public Object getValue(BaseRow row) {
        if (!(row instanceof ChainRow)) {
            return "";
        }
        ChainRow chainRow = (ChainRow) row;
        switch (getId()) {
            case EXPIRY:
                return chainRow.expiry();
            case STRIKE:
                return chainRow.strike();
            default:
                MarketData data = chainRow.side(getId() < EXPIRY);
                if (MarketData.isEmpty(data)) {
                    return "";
                }
                double price = getId() == CALL_BID || getId() == PUT_BID ? data.record().getBid() : data.record().getAsk();
                return Double.isNaN(price) ? "" : price;
        }
    }
}
