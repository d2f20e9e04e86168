/*
 * Hotkey action that switches the chart setting on and then opens a new multi-chart dialog owned
 * by the client's main frame.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jextend.multichart.MultiChartDialog;

class SimulationMgrClosure36 extends PrivateHotkeyAction {
   private final SimulationManager manager;
   SimulationMgrClosure36(SimulationManager manager, String key) {
      super(key);
      this.manager = manager;
   }

   @Override
   public void perform(ClientSession client, Component target) {
      // The chart setting is enabled before the dialog is constructed, so it is already true when
      // the dialog is created.
      this.getClient().getSettings().getChartSettings().setEnabled(true);
      // A new dialog is created on every call and parented to the main frame; no earlier dialog is
      // reused.
      MultiChartDialog dialog = new MultiChartDialog(this.getClient().getMainFrame());
      dialog.setVisible(true);
   }
}
