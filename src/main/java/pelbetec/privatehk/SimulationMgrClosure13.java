/*
 * Hotkey action that builds a PartitionRequest for the account manager's current account spec and
 * submits it to the PartitionManager singleton, with a PartitionCallback holding this action and
 * the same request to receive the reply. Any exception during lookup or submission is printed as a
 * stack trace, and the action ends without other output.
 */
package pelbetec.privatehk;

import feature.partitions.PartitionManager;
import feature.partitions.PartitionRequest;

import jalrotor.def.AccountSpec;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure13
extends PrivateHotkeyAction {
    final SimulationManager simulationManager;

    SimulationMgrClosure13(SimulationManager simulationManager, String string) {
        super(string);
        this.simulationManager = simulationManager;
    }

    @Override
    public void execute(ClientSession clientSession, Component component) {
        try {
            AccountSpec accountSpec = this.getController().getAccountManager().getCurrentAccountSpec();
            PartitionRequest partitionRequest = new PartitionRequest(accountSpec);
            PartitionManager.getInstance().submit(partitionRequest, new PartitionCallback(this, partitionRequest));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
