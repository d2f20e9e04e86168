/*
 * Builds one hedge request per position in the IB portfolio and submits them all in one call to
 * the session's hedge service, with a HedgeSubmitCallback for the result. Each request carries the
 * getSession() account, the position's contract, its size and a side character chosen by the sign
 * of the size.
 */
package pelbetec.privatehk;

import feature.hedgesvc.HedgeRequest;

import jalrotor.PortfolioType;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jclient.ClientSession;

import portfolio.PortfolioPosition;

class SimulationMgrClosure188 extends PrivateHotkeyAction {
    SimulationMgrClosure188(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        Iterator<?> positions = PortfolioType.IB.portfolio().positions();
        List<HedgeRequest> list = new ArrayList<HedgeRequest>();
        while (positions.hasNext()) {
            // The iterator is untyped, so a non-PortfolioPosition element would throw
            // ClassCastException, and nothing here catches it.
            PortfolioPosition pos = (PortfolioPosition) positions.next();
            // Positions without a contract are skipped.
            if (pos.contract() == null) continue;
            // A positive position gives side '2' and zero or negative gives '1'. For example, 100
            // gives '2', and -50 or 0 gives '1'.
            list.add(new HedgeRequest(getSession().account(), pos.contract(), pos.position(), pos.position() > 0 ? '2' : '1'));
        }
        // Nothing is submitted when no position had a contract.
        if (list.isEmpty()) {
            this.console().println("no ecs in the portfolio");
            return;
        }
        // The array is sized exactly to the list, so toArray fills it in place.
        HedgeRequest[] array = list.toArray(new HedgeRequest[list.size()]);
        // The submit call uses the passed-in session, while the accounts came from getSession().
        session.hedgeService().submit(array, new HedgeSubmitCallback(this));
    }
}
