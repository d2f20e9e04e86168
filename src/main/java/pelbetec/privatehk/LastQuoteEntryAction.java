/*
 * Reads last price and last date from comma-separated hotkey input and writes them into the record
 * of the contract in the first selected main-table row. It then notifies the contract's record
 * observers and echoes the values. In strict mode the selection must be valid and the input
 * non-empty. A missing last price stays 0 and a missing date stays -1. In strict mode, if the
 * record has a sub-record, the last price goes there instead of to the record.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.text.ParseException;
import java.util.StringTokenizer;

import jclient.IRecObservable;
import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;

import jutils.AppUtils;

/**
 * <p><code>LastQuoteEntryAction</code> allows to set last/lastDate quotes into market
 * data provider by key stroke.</p>
 *
 */

class LastQuoteEntryAction extends PrivateHotkeyAction {

    LastQuoteEntryAction(SimulationManager mgr, String ckey) {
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
                console().print("Enter last/lastDate quotes: last,lastDate (YYYYMMDD)");
            } else {
                // With input "12.5" only, last becomes 12.5 and lastDate stays -1.
                StringTokenizer tokens = new StringTokenizer(t, ",");
                double last = 0;
                int lastDate = -1;

                try {
                    if (strict) {
                        if (tokens.hasMoreElements()) last = AppUtils.parseNumber(tokens.nextToken());
                        if (tokens.hasMoreElements()) {
                            // AppUtils.parseDate turns the second token into an int, and the
                            // prompt asks for YYYYMMDD form.
                            lastDate = AppUtils.parseDate(tokens.nextToken());
                        }
                    } else {
                        // relaxed mode reads no values
                        lastDate = tokens.hasMoreElements() ? 1 : 0;
                    }
                } catch (ParseException pe) {
                    // A parse failure returns before the record is touched.
                    console().print("Can't parse values: " + t);
                    return;
                }

                RatingCell rec = contract.records().record(KeepAlivePreference.AS_IS);

                // The date is always set on the record itself, even when the last price is routed
                // to the sub-record.
                rec.setLastDate(lastDate);

                // an entered -1 is stored as the MAX_VALUE marker
                double lastValue = strict && last == -1 ? Double.MAX_VALUE : last;
                // Only strict mode routes the price to a sub-record; the other mode writes the
                // record itself.
                if (strict && rec.hasSubRecord()) {
                    rec.subRecord().setLast(lastValue);
                } else rec.setLast(lastValue);

                contract.records().notifyObservers(IRecObservable.Scope.ALL, IRecObservable.ObserverType.ALL);


                console().print("Entered data is set to " + contract.description());
                // The echo prints the raw parsed last, so an entered -1 shows as -1.0 even though
                // Double.MAX_VALUE was stored.
                console().print("last = " + last + ", lastDate = " + lastDate);
            }
        }
    }

    final SimulationManager simulationManager;
}
