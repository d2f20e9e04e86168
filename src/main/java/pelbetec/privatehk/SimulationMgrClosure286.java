/*
 * Hotkey action that asks the on-demand risk service for its status, with the reply delivered to
 * RiskStatusCallback. With checks enabled, it does nothing when the session lacks risk service
 * support and prepares the service before asking; with checks off, it asks at once.
 */
package pelbetec.privatehk;

import portfolio.xml.ClientHub;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure286
  extends PrivateHotkeyAction
{
  final SimulationManager owner;

  SimulationMgrClosure286(SimulationManager owner, String name)
  {
    super(name);
    this.owner = owner;
  }

  @Override
  public void perform(ClientSession session, Component component)
  {
    boolean enabled = PrivateHotkeyAction.checksEnabled();
    boolean supported = session.capabilities().isRiskServiceSupported();
    if (enabled) {
      if (!supported) {
        return;
      }
      ClientHub.instance().prepareRiskService();
    }
    ClientHub.instance().ondemandRiskServiceMgr().requestStatus(new RiskStatusCallback(this));
  }
}
