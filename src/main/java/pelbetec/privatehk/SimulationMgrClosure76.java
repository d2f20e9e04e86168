/*
 * Sets API and TWS access tags on the Auction generic tick subscription of the first selected
 * contract, using an "apiTags;twsTags" parameter. The validation, the tag update and the log line
 * run only when the primary flag is set. The session's API market data access must be managed and
 * a valid row must be selected, and the result is logged as a readable summary of both tag sets.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import generictick.RatingProviders;
import generictick.TickSubscription;

import jccp.MarketDataType;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

import twslaunch.jutils.MessageLog;

class SimulationMgrClosure76 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure76(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute(ClientSession session, Component component) {
        boolean flag = primaryFlag();
        Object obj = getSession();
        if (flag) {
            if (((ClientSession) (obj)).getApiMarketDataAccess().isManaged()) {
                obj = getSession();
            } else {
                output().log("ApiMarketDataAccess is not managed");
                return;
            }
        }
        BaseRow rows[] = ((ClientSession) (obj)).getMainTable().getSelectedRows();
        if (flag && rows.length == 0) {
            output().log("Select ticker in main table");
            return;
        }
        MarketData marketData = rows[0].getMarketData();
        if (flag && MarketData.isInvalid(marketData)) {
            output().log("Select ticker in main table");
            return;
        }
        // The subscription is looked up under RatingProviders.AUCTION. Without one, nothing is
        // changed and a message is logged.
        TickSubscription subscription = marketData.getGenericTicks().getSubscription(RatingProviders.AUCTION);
        if (flag) {
            if (subscription != null) {
                String s = getParameter();
                // StringTokenizer skips empty tokens, so ";X" yields X as the API tags and null
                // TWS tags. A null parameter becomes empty and gives null for both.
                StringTokenizer stringtokenizer = new StringTokenizer(AppUtils.nullToEmpty(s), ";");
                StringTokenizer stringtokenizer1 = stringtokenizer;
                String s1 = null;
                if (!flag || stringtokenizer1.hasMoreTokens())
                    s1 = stringtokenizer.nextToken();
                String s2 = s1;
                StringTokenizer stringtokenizer2 = stringtokenizer;
                String s3 = null;
                if (!flag || stringtokenizer2.hasMoreTokens())
                    s3 = stringtokenizer.nextToken();
                // The tags apply to the TOP market data type, and a missing part is passed as
                // null.
                getSession().getApiMarketDataAccess().getController().setAccessTags(subscription, MarketDataType.TOP, s2, s3);
                MessageLog messageLog = output();
                StringBuilder stringbuilder = new StringBuilder();
                String s5 = s2;
                // An empty tag set is shown as allowed. Parameter "A#B;C" logs "API access tags
                // 'A#B';TWS access tags 'C' for" followed by the contract description.
                if (flag) {
                    if (AppUtils.isNotEmpty(s5))
                        s5 = String.format("API access tags '%s'", new Object[]{s2});
                    else
                        s5 = "API is allowed";
                }
                String s6 = s3;
                if (flag) {
                    if (AppUtils.isNotEmpty(s6))
                        s6 = String.format("TWS access tags '%s'", new Object[]{s3});
                    else
                        s6 = "TWS is allowed";
                }
                messageLog.log(stringbuilder.append(s5).append(";").append(s6).append(" for ").append(marketData.getDescription()).toString());
            } else {
                output().log("No subscription for 'Auction' gen tick ");
            }
        }
    }
}
