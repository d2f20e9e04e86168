/*
 * Hotkey action whose perform hands the whole job, with the same session and component, to a
 * freshly created PartitionDeleteAction.
 */
package pelbetec.privatehk;

import feature.partitions.InvestmentModelAction;
import feature.partitions.PartitionDeleteAction;
import feature.partitions.PartitionRequest;
import feature.partitions.PartitionTarget;

import jalrotor.def.AccountSpec;

import java.awt.Component;

import jclient.ClientSession;

import trader.tab.TraderFrame;

class SimulationMgrClosure288
  extends PrivateHotkeyAction
{
  final SimulationManager owner;

  SimulationMgrClosure288(SimulationManager owner, String name)
  {
    super(name);
    this.owner = owner;
  }

  @Override
  public void perform(ClientSession session, Component component)
  {
    new PartitionDeleteAction().execute(session, component);
  }
  
  /**
   * Wraps the account in a partition target and submits a DELETE request; the callback receives
   * this action, the frame and the account to handle the reply.
   */
  private void deletePartition(TraderFrame frame, AccountSpec accountSpec)
  {
    PartitionTarget target = new PartitionTarget(accountSpec);
    
    new PartitionRequest(target, InvestmentModelAction.DELETE, new PartitionDeleteCallback(this, frame, accountSpec)).submit(null);
  }
}
