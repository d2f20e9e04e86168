/*
 * Adds a test dividend payment to the selected contract's derived dividend schedule and
 * recalculates that schedule. With the control flag set, it first requires private hotkeys to be
 * allowed and a selected contract. If no contract is selected, it shows an error.
 */
package pelbetec.privatehk;

import feature.dividends.DerivedSchedule;
import feature.dividends.DividendPayment;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;

import jutils.DateTimeParser;
import jutils.AppUtils;

import optionmodel.Expiry;

class SimulationMgrClosure228 extends PrivateHotkeyAction
{

	SimulationMgrClosure228(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession clientSession, Component component)
	{
		boolean flag = controlFlag();
		if(flag) {
			if(!clientSession.features().privateHotkeysAllowed())
				return;
		}
		MarketData marketdata = clientSession.workspace().selectedContract();
		if(flag) {
			if(marketdata == null) {
				AppUtils.showError("select ec");
				return;
			}
		}
		// The payment is added only if the contract's dividend support accepts it and the session
		// holds a schedule for it. Otherwise the method returns without a message.
		if(marketdata.dividendSupport().supports(marketdata)) {
			DerivedSchedule derivedSchedule = session().dividendSchedules().scheduleFor(marketdata);
			if(derivedSchedule != null) {
				DateTimeParser dateTimeParser = new DateTimeParser();
				// The payment takes the value 0.6 and an expiry 30 days after today, computed by
				// DateTimeParser.plusDays. The three nulls and the final true are passed as they
				// are.
				DividendPayment dividendPayment = new DividendPayment(0.59999999999999998D,
					new Expiry(dateTimeParser.plusDays(30)), null, null, null,
					true);
				derivedSchedule.add(dividendPayment);
				// Recalculation runs after add, so the schedule is rebuilt with the new payment
				// included.
				derivedSchedule.recalculate();
				AppUtils.showMessage("fake special dividend added");
				return;
			}
		}
	}

	final SimulationManager simulationManager;
}
