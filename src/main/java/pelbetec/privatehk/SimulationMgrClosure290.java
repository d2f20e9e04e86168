/*
 * Hotkey action that loads a stored portfolio build named by input of the form
 * "account;buildName". For example, "DU12345;MyPortfolioBuild" becomes AccountSpec("DU12345",
 * "MyPortfolioBuild"). The result goes to PortfolioBuildCallback, and input that does not split
 * into exactly two parts only prints the format.
 */
package pelbetec.privatehk;

import feature.pb.data.PortfolioBuildData;

import jalrotor.def.AccountSpec;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure290
  extends PrivateHotkeyAction
{
  final SimulationManager owner;

  SimulationMgrClosure290(SimulationManager owner, String name)
  {
    super(name);
    this.owner = owner;
  }

  @Override
  public void perform(ClientSession session, Component component)
  {
    String input = getInput();
    
    boolean enabled = PrivateHotkeyAction.checksEnabled();
    String[] parts = input.split(";");
    if (!enabled) {
      return;
    }
    if (parts.length != 2)
    {
      console().print("Provide input foromat e.g. DU12345;MyPortfolioBuild");
      return;
    }
    PortfolioBuildData.instance().store().builds().load(new AccountSpec(parts[0], parts[1]), new PortfolioBuildCallback(this));
  }
}
