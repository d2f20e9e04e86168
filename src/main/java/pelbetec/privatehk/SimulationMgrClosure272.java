package pelbetec.privatehk;

import java.awt.Component;

import generictick.RatingProviders;
import generictick.TickSubscription;

import jccp.MarketDataType;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.TickValue;

import jfix.FixMessage;

/**
 * Emulates an auction tick reject for the focused main table row.
 */
class SimulationMgrClosure272 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure272(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        if (!isPermitted())
            return;
        // get the row of the focused line in the main panel
        BaseRow baseRow = getSession().getMainPanel().getFocusedRow();
        if (baseRow == null) {
            getMessenger().show("Select a valid row in main table");
            return;
        }
        MarketData md = baseRow.getMarketData();
        // Proceeding requires the subscription from getSubscription here and the one found through
        // the registry below to both be non-null.
        if (MarketData.isMissing(md)
                || md.getGenericTicks().getSubscription(RatingProviders.AUCTION_TICK) == null) {
            getMessenger().show("Select a contract with auction gen tick subscription");
            return;
        }        
        TickSubscription localTick = md.getGenericTicks().
                getRegistry().
                    findSubscription(RatingProviders.AUCTION_TICK);
        if (localTick == null) {
            getMessenger().show("Select a contract with auction gen tick subscription");
            return;
        }
        // Repeats the registry lookup, and the TOP tick below is taken from this result.
        localTick = md.getGenericTicks().
                getRegistry().
                    findSubscription(RatingProviders.AUCTION_TICK);
        TickValue auctionTick = localTick.getTick(MarketDataType.TOP);
        if (auctionTick == null) {
            getMessenger().show("Select a contract with auction gen tick subscription");
            return;
        }
        // The tick is fetched again through getSubscription, so the value that is sent comes from
        // this path.
        auctionTick = md.getGenericTicks().
                getSubscription(RatingProviders.AUCTION_TICK).
                getTick(MarketDataType.TOP);
        
        // Concatenating with an empty string turns the tick value into text, and a null value
        // becomes the text null.
        String rejectMessage = auctionTick.getValue()+"";
        try {
            FixMessage message = new FixMessage(rejectMessage);
            getSession().processFixMessage(message);
        } catch (Exception e) {
            // The exception's toString is shown, so the message includes the exception class as
            // well as its detail text.
            getMessenger().show("Cannot emulate auction tick reject: " + e);
        }                
    }
}
