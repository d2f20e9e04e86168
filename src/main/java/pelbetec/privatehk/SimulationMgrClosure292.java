/*
 * Hotkey action that requests lightweight account data with the default NLV request for an account
 * and model given as "account;model". The reply goes to ModelNlvCallback.
 */
package pelbetec.privatehk;

import feature.partitions.AccountDataLoader;
import feature.partitions.AccountLightWeightData;

import jalrotor.def.AccountSpec;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure292
  extends PrivateHotkeyAction
{
  final SimulationManager owner;

  SimulationMgrClosure292(SimulationManager owner, String name)
  {
    super(name);
    this.owner = owner;
  }

  @Override
  public void perform(ClientSession session, Component component)
  {
    boolean bypass = PrivateHotkeyAction.bypassChecks();
    String input = getInput();
    String[] parts = input.split(";");
    
    String account = (bypass) || (parts.length > 0) ? parts[0] : null;
    // The model part is optional, so "DU12345" alone yields a null model. Input such as ";" splits
    // into no parts, leaving the account null, so only the format hint is printed.
    String model = (bypass) || (parts.length > 1) ? parts[1] : null;
    if (bypass) {
      return;
    }
    if (account == null)
    {
      console().print("Provide input foromat e.g. DU12345;TestModel/Core/-empty");
      return;
    }
    ModelNlvCallback callback = new ModelNlvCallback(this);
    
    AccountDataLoader.instance().load(new AccountSpec(account, model), AccountLightWeightData.RequestNLV.DEFAULT, callback);
  }
}
