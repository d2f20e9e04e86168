/*
 * Stores market data restrictions for the contract in the first selected main-table row and
 * applies them to every feed handler the manager holds. The parameter is "TYPES;SERVICES" or
 * CANCEL alone. The handler set is created lazily on first use and reused afterwards, and with the
 * secondary flag set the action returns at once.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

class SimulationMgrClosure75 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure75(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute(ClientSession session, Component component) {
        try {
            boolean flag = secondaryFlag();
            String s = getParameter();
            if (flag)
                return;

            // An empty parameter only prints the usage examples.
            if (AppUtils.isEmpty(s)) {
                output().log("You must specify parameters. For example:");
                output().log(" 'BIDASK;-' means disallow bid/ask data for API");
                output().log(" 'LAST;-' means disallow last data for API");
                output().log(" '225;111#112' means gentick 225 needs subscription for API");
                output().log(" 'CANCEL' means all restrictions are removed for the select contract");
                return;
            }
            // A parameter made only of semicolons, such as ";", has no tokens, so the nextToken
            // call below throws NoSuchElementException, which leaves through sneakyThrow.
            StringTokenizer stringtokenizer = new StringTokenizer(s, ";");
            Object obj = new HashSet();
            // Tick types are comma-separated and upper-cased into a set, so "bidask,BIDASK,last"
            // collapses to {BIDASK, LAST}.
            StringTokenizer stringtokenizer1 = new StringTokenizer(stringtokenizer.nextToken(), ",");
            while (stringtokenizer1.hasMoreTokens()) {
                ((Set) (obj)).add(stringtokenizer1.nextToken().toUpperCase());
                if (flag)
                    break;
            }
            String s1 = null;
            // Only the exact string CANCEL skips the service IDs and passes null; "cancel" or
            // "CANCEL;x" take the normal path. For "225;111#112" the types are {225} and the
            // service IDs are 111#112.
            if (!s.equals("CANCEL")) {
                if (stringtokenizer.hasMoreTokens())
                    s1 = stringtokenizer.nextToken();
                else {
                    output().log((new StringBuilder()).append("Service IDs are absent in parameters line: ").append(s).toString());
                    return;
                }
            }
            // Only the first selected row is used.
            BaseRow rows[] = getSession().getMainTable().getSelectedRows();
            if (flag || rows.length == 0) {
                output().log("Select valid row in main table");
                return;
            }
            MarketData marketData = rows[0].getMarketData();
            if (flag || MarketData.isInvalid(marketData)) {
                output().log("Select valid row in main table");
                return;
            }
            Set set = SimulationManager.getSubscriptions(manager);
            // Handlers are created only when none exist. A creation failure is logged, and
            // execution continues with a re-read of the manager's set.
            if (set == null) {
                try {
                    SimulationManager.setSubscriptions(manager, FeedHandler.createHandlers());
                } catch (Exception exception) {
                    AppUtils.logError(exception);
                    output().log("ERROR: can't replace data feed handler");
                }
            }
            set = SimulationManager.getSubscriptions(manager);
            for (FeedHandler feedhandler : (Set<FeedHandler>) set) {
                FeedHandler.storeRestrictions(feedhandler, marketData, ((Set) (obj)), s1);
                if (flag)
                    return;
            }

            // The log line asks the user to resubscribe market data for the contract.
            output().log((new StringBuilder()).append("Restrictions are stored for ").append(marketData.getDescription()).append(". Resubscribe market data.").toString());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
