/*
 * Reads comma-separated bid, ask, bid size and ask size from the hotkey input and writes them into
 * the quote record of the contract in the first selected main-table row. It then notifies that
 * contract's record observers and echoes the values to the console. In strict mode the selected
 * row must be valid and the input non-empty. Values missing from the input keep their defaults of
 * 0 for prices and 1 for sizes.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.text.ParseException;
import java.util.StringTokenizer;

import jclient.IRecObservable;
import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;
import jclient.record.KeepAlivePreference;
import jclient.record.QuoteRecord;

import jutils.AppUtils;

/**
 * <p>Implements Bid/Ask quote entry scenario.</p>
 *
 */

class BidAskQuoteEntryAction extends PrivateHotkeyAction {

    BidAskQuoteEntryAction(SimulationManager mgr, String ckey) {
        super(ckey);
        this.simulationManager = mgr;
    }

    @Override
    public void perform(ClientSession sess,
                        Component src) {
        boolean strict = PrivateHotkeyAction.isStrictMode();
        String t = getInput();
        BaseRow[] rows = app().mainTable().selectedRows();
        // Strict mode rejects an empty selection before rows[0] is read.
        if (strict && rows.length == 0) {
            console().print("Select valid row in main table");
        } else {
            MarketData contract = rows[0].marketData();
            boolean invalid = MarketData.isInvalid(contract);

            if (strict && invalid) {
                console().print("Select valid row in main table");
            } else if (strict ? AppUtils.isEmpty(t) : invalid) {
                console().print("Enter bid/ask quotes: bid,ask,bidSzie,askSize");
            } else {
                // Tokens are read in the order bid, ask, bidSize, askSize. With input "1.5,1.6",
                // bid is 1.5, ask is 1.6 and both sizes stay 1. Sizes go through an int cast, so
                // "2.9" becomes 2.
                StringTokenizer tokens = new StringTokenizer(t, ",");
                double bid = 0;
                double ask = 0;
                int bidSize = 1;
                int askSize = 1;

                try {
                    if (strict) {
                        if (tokens.hasMoreElements()) bid = AppUtils.parseNumber(tokens.nextToken());
                        if (tokens.hasMoreElements()) ask = AppUtils.parseNumber(tokens.nextToken());
                        if (tokens.hasMoreElements()) bidSize = (int) AppUtils.parseNumber(tokens.nextToken());
                        if (tokens.hasMoreElements()) askSize = (int) AppUtils.parseNumber(tokens.nextToken());
                    } else {
                        // relaxed mode reads no values
                        askSize = tokens.hasMoreElements() ? 1 : 0;
                    }
                } catch (ParseException pe) {
                    // Returning here means a parse failure writes nothing, so the record keeps its
                    // previous quote.
                    console().print("Can't parse values: " + t);
                    return;
                }

                QuoteRecord rec = contract.records().record(KeepAlivePreference.AS_IS).quoteRecord();

                // an entered -1 is stored as the MAX_VALUE marker
                rec.setBid(strict && bid == -1 ? Double.MAX_VALUE : bid);
                rec.setAsk(strict && ask == -1 ? Double.MAX_VALUE : ask);
                rec.setBidSize(strict && bidSize == -1 ? Integer.MAX_VALUE : bidSize);
                rec.setAskSize(strict && askSize == -1 ? Integer.MAX_VALUE : askSize);

                // Observers are notified only after all four fields are set, with scope and
                // observer type ALL.
                contract.records().notifyObservers(IRecObservable.Scope.ALL, IRecObservable.ObserverType.ALL);

                console().print("Entered data is set to " + contract.description());
                // The echo prints the parsed values, not the stored ones, so an entered -1 shows
                // as -1.0 for bid even though Double.MAX_VALUE was stored.
                console().print("bid = " + bid + ", ask = " + ask + " bidSize = " + bidSize + ", askSize = " + askSize);
            }
        }
    }

    final SimulationManager simulationManager;
}
