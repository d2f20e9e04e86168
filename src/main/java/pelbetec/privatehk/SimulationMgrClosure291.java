/*
 * Hotkey action that opens the portfolio build UI with the default origin, ignoring the session,
 * component and input.
 */
package pelbetec.privatehk;

import feature.pb.ui.PortfolioBuildUi;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.selection.OpenActionOrigin;

class SimulationMgrClosure291
  extends PrivateHotkeyAction
{
  final SimulationManager owner;

  SimulationMgrClosure291(SimulationManager owner, String name)
  {
    super(name);
    this.owner = owner;
  }

  @Override
  public void perform(ClientSession session, Component component)
  {
    PortfolioBuildUi.open(OpenActionOrigin.DEFAULT, true);
  }
}
