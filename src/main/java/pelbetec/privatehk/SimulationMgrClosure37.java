/*
 * Hotkey action that switches the chart setting off and then opens a new multi-chart dialog owned
 * by the client's main frame.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jextend.multichart.MultiChartDialog;

class SimulationMgrClosure37 extends PrivateHotkeyAction {
   private final SimulationManager manager;
   SimulationMgrClosure37(SimulationManager manager, String key) {
      super(key);
      this.manager = manager;
   }


   @Override
   public void perform(ClientSession client, Component target) {
      // Same as the enabling action, except the chart setting is set false before the dialog is
      // created.
      this.getClient().getSettings().getChartSettings().setEnabled(false);
      // Each call builds and shows a separate dialog, so repeated presses open several.
      MultiChartDialog dialog = new MultiChartDialog(this.getClient().getMainFrame());
      dialog.setVisible(true);
   }
}
