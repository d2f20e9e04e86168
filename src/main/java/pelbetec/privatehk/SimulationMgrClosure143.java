/*
 * Hotkey action that reads an integer from its parameter and passes it to
 * SimulationManager.applyCountTo, together with the owning manager, once for each client record of
 * the session. When isNormal() is on, an empty parameter prompts and returns. When it is off, the
 * parameter is never parsed, and the count is 1 when empty and 0 otherwise.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;

import jutils.AppUtils;

/**
 * Applies a count from the parameter to every client in the session.
 */
class SimulationMgrClosure143 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure143(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        boolean normal = PrivateHotkeyAction.isNormal();
        // Here 1 only flags an empty parameter; the real count comes from parseInt, which throws
        // on non-numeric text, and values outside 0 to 3 pass unchanged.
        int count = AppUtils.isEmpty(this.param()) ? 1 : 0;
        if (normal) {
            if (count != 0) {
                this.output().println("Please enter 0, 1, 2, or 3");
                return;
            }

            count = Integer.parseInt(this.param());
        }

        // Copied into an effectively final local so the lambda can capture it.
        int value = count;
        session().clients().all().forEach(client -> this.applyCount(value, client));
    }

    /**
     * Instance helper so that the forEach lambda can pass this.manager along with each client.
     */
    private void applyCount(int count, MarketData client) {
        SimulationManager.applyCountTo(this.manager, count, client);
    }
}
