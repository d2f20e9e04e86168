/*
 * Requests a partition of the portfolio for the selected account, with no combo position
 * aggregation and the default partition type. A PartitionCallback is registered to run when the
 * partition completes. The manager is looked up by name and cast, and the account is taken from
 * getSession().
 */
package pelbetec.privatehk;

import feature.combo.position.ComboPositionAggregation;
import feature.partitions.AccountPartitionKey;
import feature.partitions.PartitionType;
import feature.partitions.PortfolioPartitionMgr;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure19 extends PrivateHotkeyAction {
    SimulationMgrClosure19(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        ((PortfolioPartitionMgr)getSession().managers().lookup("PortfolioPartitionMgr")).partition(new AccountPartitionKey(getSession().accounts().selectedAccount()), ComboPositionAggregation.NONE, PartitionType.DEFAULT).whenDone(new PartitionCallback(this));
    }
}
