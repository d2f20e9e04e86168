/*
 * Sets a bond position for the account selected in the app, using hotkey input of the form
 * position,cost and the contract in the selected main-table row. Outside relaxed mode, both values
 * must parse and pass AppUtils.isSet. The position is then added to the IB portfolio. When the
 * account's position handler for that contract is a BondPositionEditor, it also receives the
 * position and average cost. Otherwise the method prints a prompt to the console.
 */
package pelbetec.privatehk;

import jalrotor.PortfolioType;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;

import jexec.BondPositionEditor;
import jexec.PositionHandler;

import jutils.AppUtils;

import portfolio.PortfolioPosition;

/**
 * <p>Bond position entry or adjusting scenario.</p>
 *
 */

class BondPositionEntryAction extends PrivateHotkeyAction {

    BondPositionEntryAction(SimulationManager mgr, String ckey) {
        super(ckey);
        this.simulationManager = mgr;
    }

    @Override
    public void perform(ClientSession sess,
                        Component src) {
        BaseRow r = app().mainTable().selectedRow();
        boolean relaxed = PrivateHotkeyAction.isRelaxedMode();
        MarketData contract = null;

        // Outside relaxed mode the contract is read only when a row is selected, so with no
        // selection contract stays null and the bond check below is skipped.
        if (relaxed || r != null) contract = r.marketData();

        if ((relaxed || null != contract) && contract.secType().isBond()) {
            String t = getInput();
            StringTokenizer tokens = new StringTokenizer(t, ",");

            try {
                // Both start at Double.MAX_VALUE, and valid needs AppUtils.isSet to accept both,
                // so input with a single token such as "100" leaves cost at its start value.
                double position = Double.MAX_VALUE;
                double cost = Double.MAX_VALUE;
                boolean valid;

                if (relaxed) {
                    valid = tokens.hasMoreElements();
                } else {
                    if (tokens.hasMoreElements()) position = AppUtils.parseDecimal(tokens.nextToken());
                    if (tokens.hasMoreElements()) cost = AppUtils.parseDecimal(tokens.nextToken());
                    valid = AppUtils.isSet(position) && AppUtils.isSet(cost);
                }

                if (valid) {
                    // create a portfolio position for the bond
                    PortfolioPosition pos = new PortfolioPosition(contract.conid(), position);

                    pos.setAccount(app().accounts().selectedAccount());
                    pos.setSymbol(contract.symbol(false));
                    // The portfolio entry carries only the conid, the position, the account and
                    // the symbol; cost reaches only the editor below.
                    PortfolioType.IB.portfolio().add(pos);

                    PositionHandler positionHandler = app().positions().getHandler(
                            app().accounts().selectedAccount(), contract.conid()
                    );
                    // setPosition receives the position, two zeros and the average cost. Relaxed
                    // mode never updates the editor.
                    if (!relaxed && positionHandler instanceof BondPositionEditor) {
                        ((BondPositionEditor) positionHandler).setPosition(position, 0,
                                0, cost, null);
                    }
                    // Outside relaxed mode a successful entry ends here; in relaxed mode execution
                    // falls through to both prompts.
                    if (!relaxed) return;
                }
                console().print("Please select a bond and enter desired position, average cost");
            } catch (Exception pe) {
                console().print("Can't parse values: " + t);
            }
            if (!relaxed) return;
        }
        console().print("Please select a bond");
    }

    final SimulationManager simulationManager;
}
