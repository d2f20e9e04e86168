/*
 * Hotkey action that, from a true/false parameter, either clears the selected account's simulated
 * portfolio or hands a trading record to TradingRecord.playBack, then fires a portfolio change
 * through the session's execution notifier. Validation of the parameter happens only when
 * isNormal() holds; otherwise the emptiness check itself becomes the flag.
 */
package pelbetec.privatehk;

import jalrotor.def.AccountSpec;

import java.awt.Component;

import jclient.ClientSession;

import portfolio.xml.ChangeType;
import jexec.SimulatedPortfolio;
import jutils.AppUtils;

/**
 * Parameter "true" clears the selected account's simulated portfolio; "false" plays back the
 * trading record.
 */
class SimulationMgrClosure140 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure140(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        // When isNormal() is false, nothing is validated and clearing cannot happen: every call
        // goes to playback, with 1 as the first argument for an empty parameter and 0 otherwise.
        boolean normal = PrivateHotkeyAction.isNormal();
        boolean value = AppUtils.isEmpty(this.param());
        if (normal) {
            if (value) {
                this.output().println("Please enter 'true' or 'false'");
                return;
            }

            // Text other than true or false, in any case, is rejected before anything changes.
            value = "true".equalsIgnoreCase(this.param());
            if (!value) {
                if (!"false".equalsIgnoreCase(this.param())) {
                    this.output().println("Unknown param:" + this.param() + " true 'clears' portfolio, while false plays back trading record.");
                    return;
                }
            }

            // By here the text is known to be "true" or "false" in some case, so parseBoolean
            // agrees with the check above; for example "TRUE" gives true.
            value = Boolean.parseBoolean(this.param());
        }

        try {
            Boolean clear = value;
            // Account and portfolio are looked up before the branch, so a failure in either lookup
            // skips both clearing and playback and lands in the catch.
            AccountSpec spec = session().selectedAccount();
            SimulatedPortfolio portfolio = session().executions().portfolioFor(spec);
            // 1 selects clearing, 0 selects playback.
            int target = clear.booleanValue() ? 1 : 0;
            if (normal && target != 0) {
                portfolio.clear();
            } else {
                if (normal) {
                    // Playback is keyed by the connection id, not by the 0/1 flag.
                    target = session().connection().id();
                }

                TradingRecord.playBack(target, this.param(), this.output());
            }

            // Listeners hear of a portfolio change after either clearing or playback.
            session().executions().notifier().fire(ChangeType.PORTFOLIO);
            return;
        } catch (Exception e) {
            // Failures are only logged, and the action ends without printing.
            AppUtils.logException(e);
            if (normal) {
                return;
            }
        }

        // Reached only when isNormal() is false and the try threw; the usage line is printed after
        // the exception has been logged.
        this.output().println("Unknown param:" + this.param() + " true 'clears' portfolio, while false plays back trading record.");
    }
}
