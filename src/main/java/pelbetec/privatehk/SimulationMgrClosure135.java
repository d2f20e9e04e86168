/*
 * Hotkey action that starts a frozen top-of-book subscription for a contract picked in a book
 * panel's table. perform finds the table from the panel's last mouse event and reads the selected
 * row from the table's page. Only for an untracked contract that has an underlying does it create
 * a FrozenPriceListener, schedule a FrozenPriceTimeout and subscribe. The listener and the timeout
 * both receive this action and the same row, so the reply and the timeout refer to one row.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jccp.MarketDataType;

import jclient.ClientSession;
import jclient.CustomTable;
import jclient.MarketData;
import jclient.BaseRow;
import jclient.MarketRowData;

import jtable.basic.BasicTable;

import twslaunch.jutils.thread.BackgroundTask;

/**
 * Subscribes the selected row's contract to frozen top-of-book data when the contract is untracked
 * and has an underlying.
 */
class SimulationMgrClosure135 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure135(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        boolean inverted = PrivateHotkeyAction.isInverted();
        BasicTable table = session().bookType().panelFor(session().objectKey().value()).getLastMouseEvent();
        if (!inverted) {
            // Only a CustomTable under the last mouse event is used; any other table ends the
            // action.
            if (!(table instanceof CustomTable)) {
                return;
            }
        }

        CustomTable customTable = (CustomTable) table;
        // The table's selected index is resolved through its page to get the BaseRow.
        BaseRow row = customTable.page().rowAt(customTable.getSelectedRow());
        if (!inverted) {
            if (!(row instanceof MarketRowData)) {
                return;
            }
        }

        if (!inverted) {
            if (row == null) {
                return;
            }
        }

        boolean matches = MarketData.isTracked(row.contract());
        if (!inverted) {
            // Contracts already tracked are left alone.
            if (matches) {
                return;
            }

            matches = row.contract().hasUnderlying();
        }

        if (matches) {
            FrozenPriceListener listener = new FrozenPriceListener(this, row);
            // The 30000 ms timeout is scheduled before subscribing, so it is armed before any
            // frozen price can arrive.
            BackgroundTask.runLater(30000, new FrozenPriceTimeout(this, row));
            this.output().println("Subscribing  " + row.contract().symbol() + " to underlying frozen price");
            // The contract is subscribed with the FROZEN_TOP data type, and its data goes to the
            // listener created above.
            session().marketData().subscriptions().subscribe(row.contract(), listener, MarketDataType.FROZEN_TOP);
        }
    }
}
