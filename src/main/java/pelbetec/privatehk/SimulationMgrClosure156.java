/*
 * Hotkey action that moves top-of-book market records between frozen and regular state. It reads
 * the records of currentSession() by type and flips each non-null one with setFrozen. It then
 * raises a FROZEN access-level notice and a full observer notification on that same top record.
 * The progress line goes to System.out, not to the hotkey console.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jccp.MarketDataType;

import jclient.ClientSession;
import jclient.IRecObservable;
import jclient.MarketData;
import jclient.record.IAccessLevelListener;

class SimulationMgrClosure156 extends PrivateHotkeyAction
{
    final SimulationManager owner;

    SimulationMgrClosure156( SimulationManager simulationmanager, String name )
    {
        super(name);
        this.owner = simulationmanager;
    }

    @Override
    public void execute(ClientSession session, Component component)
    {
        boolean isOverOq = PrivateHotkeyAction.fastForwrd();
        // Only the param "f" in any case selects frozen. Any other text, including empty, switches
        // back to regular.
        boolean frozen = readParams().equalsIgnoreCase("f");

        // switching to frozen works on the regular records and vice versa
        for (MarketData rec : frozen ? currentSession().records().byType(MarketDataType.TOP) : currentSession().records().byType(MarketDataType.FROZEN_TOP))
        {
            if (!MarketData.isNull(rec))
            {
                // Under fastForwrd() the state word is blank in the printed line, though setFrozen
                // still receives the parsed flag.
                System.out.println("Switching to " + (isOverOq ? "" : frozen ? "frozen" : "regular") + ", ec: " + rec);
                // Listeners are notified only after the frozen flag is set, so they read the new
                // state.
                rec.record().topRecord().setFrozen(frozen, true);
                rec.record().topRecord().notifyAccessLevel(IAccessLevelListener.Action.FROZEN);
                rec.record().topRecord().notifyObservers(IRecObservable.Scope.ALL, IRecObservable.ObserverType.ALL);
            }
            // Under fastForwrd() only the first record in the list is handled, and nothing happens
            // if it is null.
            if (isOverOq)
                break;
        }
    }
}
