/*
 * Hotkey action that sets the last price and price step of one fixed market record, looked up by
 * id, then notifies that record's observers and prints the price. The record is fetched from
 * ClientSession.instance(), not from the session argument, and its data is written with
 * KeepAlivePreference.AS_IS.
 */
package pelbetec.privatehk;

import generictick.TickValidator;

import java.awt.Component;

import jclient.ClientSession;
import jclient.IRecObservable;
import jclient.MarketData;
import jclient.record.KeepAlivePreference;

import jutils.AppUtils;

class SimulationMgrClosure159 extends PrivateHotkeyAction
{
    final SimulationManager owner;

    SimulationMgrClosure159( SimulationManager simulationmanager, String name )
    {
        super(name);
        this.owner = simulationmanager;
    }

    @Override
    public void execute(ClientSession session, Component component)
    {
        boolean isOverNego = PrivateHotkeyAction.fastForwrdNego();
        try
        {
            // Under fastForwrdNego() a non-empty param, such as "101.5", becomes the last price
            // with a step of 0.01. Otherwise both values are Double.MAX_VALUE.
            boolean hawaiian = AppUtils.isEmpty(readParams());

            if (isOverNego) {
                hawaiian = !hawaiian;
            }

            // A param that is not a number throws here and is reported by the catch below.
            double hawaiianPrice = hawaiian ? Double.parseDouble(readParams()) : 1.7976931348623157E+308D;

            // Price and step are chosen by the same flag, so a parsed price always comes with the
            // 0.01 step.
            double hawaiianStep = hawaiian ? 0.01D : 1.7976931348623157E+308D;

            // Only the fastForwrdNego() path checks this record with TickValidator before using
            // it.
            MarketData bHawaii = ClientSession.instance().records().byId(416904);

            if (isOverNego) {
                // An invalid record is left untouched and nothing is printed.
                if (!TickValidator.isValid(bHawaii)) {
                    return;
                }
                bHawaii.record().data(KeepAlivePreference.AS_IS).lastPrice().setValue(hawaiianPrice);
                bHawaii.record().data(KeepAlivePreference.AS_IS).lastPrice().setStep(hawaiianStep);
            }

            // Observers are notified and the price is reported even when fastForwrdNego() is off
            // and no value was set.
            bHawaii.record().notifyObservers(IRecObservable.Scope.ALL, IRecObservable.ObserverType.ALL);

            // The printed price is the computed one, so with fastForwrdNego() off and a non-empty
            // param the message shows Double.MAX_VALUE although nothing was set.
            reportLastPrice(hawaiianPrice, bHawaii);
        }
        catch (Exception e) {
            // Only the exception message is printed; nothing is logged.
            console().println("simulation error: " + e.getMessage());
        }
    }

    private void reportLastPrice(double price, MarketData rec) {
        String msg = "Setting last price to " + price + " for " + rec.description();
        console().println(msg);
    }
}
