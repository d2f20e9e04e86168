/*
 * Action that sends one contract lookup per ';'-separated input entry, each read as
 * "integer,text". For example, "12,A;34,B" sends two requests. All callbacks share one HashSet,
 * and with checks disabled only the first entry is sent.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.HashSet;

import jclient.ClientSession;

class SimulationMgrClosure29
  extends SimulationManager.DLVChecker
{
  final SimulationManager owner;

  SimulationMgrClosure29(SimulationManager owner, String name)
  {
    super(name);
    this.owner = owner;
  }

  @Override
  public void perform(ClientSession session, Component component)
  {
    boolean enabled = PrivateHotkeyAction.checksEnabled();
    if (getInput() == null) {
      return;
    }
    HashSet results = new HashSet();
    String[] entries = getInput().split(";");
    int length = entries.length;
    for (int i = 0; i < length; i++)
    {
      String[] fields = entries[i].split(",");
      session.contractLookup().request(Integer.parseInt(fields[0]), fields[1], "", new BatchRequestCallback(this, results));
      if (!enabled) {
        break;
      }
    }
  }
}
