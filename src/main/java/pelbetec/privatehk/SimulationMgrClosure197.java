/*
 * Hotkey action that edits the selected market data's rating cell to simulate changing quotes and
 * borrow or lend figures. In primary mode each press advances a counter, so successive presses
 * initialise the cell, raise it, re-apply it unchanged and lower it. Outside primary mode one
 * press runs the remaining steps together. adjustValues does the arithmetic, and in primary mode
 * it first saves the current cell into the price level record through copyToRecord.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;
import jclient.record.PriceLevel;

import jutils.AppUtils;

class SimulationMgrClosure197
    extends PrivateHotkeyAction
{


    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        // Primary mode needs the slb push permission on the shared session instance. Once that is
        // granted, the session passed to perform is used for the selection.
        boolean isSlbDemo = isPrimaryMode();
        ClientSession clientsession1 = ClientSession.instance();
        if(isSlbDemo)
            if(!clientsession1.permissions().isSlbPushAllowed())
            {
                AppUtils.warn("slb market data push private hotkey is not allowed");
                return;
            } else
            {
                clientsession1 = clientsession;
            }
        MarketData marketdata = clientsession1.selection().selectedMarketData();
        // Step starts as 1 for empty market data and 0 otherwise. In primary mode an empty
        // selection stops the action, and step is then replaced by the counter.
        int step = MarketData.isEmpty(marketdata) ? 1 : 0;
        if(isSlbDemo)
        {
            if(step != 0)
            {
                AppUtils.error("Select EC");
                return;
            }
            // The argument "reset", in any letter case, sets the counter to -1 so that the
            // increment below lands on 0 and re-initialises the cell.
            step = "reset".equalsIgnoreCase(argument()) ? 1 : 0;
            if(step != 0)
                m_counter = -1;
            m_counter++;
            step = m_counter;
        }
        // Primary mode example starting from -1: the first press gives 0 (init), then 1 (+0.1,
        // +101), then 2 (no change), then 3 (-0.1, -100). The next press gives 4, which hits
        // default and sets the counter to 0, so the following press gives 1 again and case 0
        // returns only after a reset. Outside primary mode every case falls through, so all steps
        // from the start value run in one call.
        switch(step)
        {
        case 0:
            initDefaults(marketdata);
            if(isSlbDemo)
                break;
            /* fall through */

        case 1:
            adjustValues(marketdata, 0.10000000000000001D, 101);
            if(isSlbDemo)
                break;
            /* fall through */

        case 2:
            adjustValues(marketdata, 0.0D, 0);
            if(isSlbDemo)
                break;
            /* fall through */

        case 3:
            adjustValues(marketdata, -0.10000000000000001D, -100);
            if(isSlbDemo)
               break;
            /* fall through */

        default:
            // After a full cycle the counter is set to 0 rather than -1, so the next increment
            // skips initialisation.
            m_counter = 0;
            break;
        }
    }

    /**
     * Writes fixed starting values and notifies listeners once at the end. Bid and ask sizes are
     * not set here.
     */
    private void initDefaults(MarketData marketdata)
    {
        RatingCell ratingcell = marketdata.ratingCell();
        ratingcell.setBid(1.1000000000000001D);
        ratingcell.setAsk(2.2000000000000002D);
        ratingcell.setLast(1.2D);
        ratingcell.setLastSize(75);
        ratingcell.setBorrowRate(0.10000000000000001D);
        ratingcell.setBorrowQuantity(102);
        ratingcell.setLendRate(0.20000000000000001D);
        ratingcell.setLendQuantity(202);
        ratingcell.indicative().setRate(0.14999999999999999D);
        ratingcell.indicative().setQuantity(300);
        ratingcell.notifyChanged();
    }

    /**
     * Shifts every price and rate by d and every size and quantity by i, then notifies listeners
     * once. For example, after initDefaults a call with 0.1 and 101 moves the borrow rate from 0.1
     * to about 0.2 and the borrow quantity from 102 to 203.
     */
    private void adjustValues(MarketData marketdata, double d, int i)
    {
        boolean isSlbDemo = isPrimaryMode();

        RatingCell ratingcell = marketdata.ratingCell();
        double d1 = ratingcell.getBorrowRate();
        if(isSlbDemo)
        {
            // In primary mode a borrow rate equal to Double.MAX_VALUE makes the call re-initialise
            // the cell instead of shifting it.
            if(d1 == Double.MAX_VALUE)
            {
                initDefaults(marketdata);
                return;
            }
            // Snapshots the cell before it changes, so the price level record holds the values
            // from before this step.
            copyToRecord(marketdata);
            ratingcell.setBid(ratingcell.getBid() + d);
            ratingcell.setAsk(ratingcell.getAsk() + d);
            // A zero bid size is set to 101 instead of being shifted, even when i is 0.
            if (ratingcell.getBidSize() == 0) {
            	ratingcell.setBidSize(101);
            } else {
            	ratingcell.setBidSize(ratingcell.getBidSize() + i);
            }
        } else {
            // Outside primary mode a Double.MAX_VALUE borrow rate sets the bid size to 101 before
            // the shift, so the result is 101 + i.
            if (d1 == Double.MAX_VALUE) {
            	ratingcell.setBidSize(101);
            }
            ratingcell.setBidSize(ratingcell.getBidSize() + i);
        }

        // In primary mode a zero ask size becomes 201. Otherwise the ask size is shifted by i like
        // the other quantities.
        if (isSlbDemo && ratingcell.getAskSize() == 0) {
        	ratingcell.setAskSize(201);
        } else {
        	ratingcell.setAskSize(ratingcell.getAskSize() + i);
        }
        ratingcell.setLast(ratingcell.getLast() + d);
        ratingcell.setLastSize(ratingcell.getLastSize() + i);
        ratingcell.setBorrowRate(ratingcell.getBorrowRate() + d);
        ratingcell.setBorrowQuantity(ratingcell.getBorrowQuantity() + i);
        ratingcell.setLendRate(ratingcell.getLendRate() + d);
        ratingcell.setLendQuantity(ratingcell.getLendQuantity() + i);
        ratingcell.indicative().setRate(ratingcell.indicative().getRate() + d);
        ratingcell.indicative().setQuantity(ratingcell.indicative().getQuantity() + i);

        ratingcell.notifyChanged();
    }

    /**
     * Copies the cell's bid, ask, sizes, last, borrow and lend values into the market data's price
     * level. The indicative rate and quantity are not copied.
     */
    private void copyToRecord(MarketData marketdata)
    {
        RatingCell ratingcell = marketdata.ratingCell();
        PriceLevel pricelevel = marketdata.priceLevel();
        pricelevel.setBid(ratingcell.getBid());
        pricelevel.setAsk(ratingcell.getAsk());
        pricelevel.setBidSize(ratingcell.getBidSize());
        pricelevel.setAskSize(ratingcell.getAskSize());
        pricelevel.setLast(ratingcell.getLast());
        pricelevel.setLastSize(ratingcell.getLastSize());
        pricelevel.setBorrowRate(ratingcell.getBorrowRate());
        pricelevel.setBorrowQuantity(ratingcell.getBorrowQuantity());
        pricelevel.setLendRate(ratingcell.getLendRate());
        pricelevel.setLendQuantity(ratingcell.getLendQuantity());
    }

    /**
     * Holds the primary mode step between presses. Its value is 0 to 3 when used, with 4 only
     * passing through default.
     */
    private int m_counter;
    final SimulationManager manager;

    SimulationMgrClosure197(final SimulationManager manager, String s)
    {
        super(s);
        // Starting at -1 makes the first primary mode press select case 0.
        m_counter = -1;
        this.manager=manager;
    }
}
