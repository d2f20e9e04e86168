/*
 * Hotkey action that collects the connections of the session's primary, secondary and tertiary
 * groups into one list. It optionally keeps only the connections matching the service filter given
 * as the argument, then passes the list to SimulationManager to be disconnected after a delay of
 * 60.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.List;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure118 extends PrivateHotkeyAction {
   final SimulationManager this$0;

   SimulationMgrClosure118(SimulationManager this$0, String name) {
      super(name);
      this.this$0 = this$0;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      String serviceFilter = this.getArgument();
      boolean enabled = PrivateHotkeyAction.isEnabled();
      // Adds the secondary and tertiary connections to the list returned for the primary group.
      List connections = session.getConnectionManager().getPrimaryGroup().getConnections();
      connections.addAll(session.getConnectionManager().getSecondaryGroup().getConnections());
      connections.addAll(session.getConnectionManager().getTertiaryGroup().getConnections());
      if (enabled) {
         if (AppUtils.isNotEmpty(serviceFilter)) {
            // The filter runs on the combined list, so the same service name applies to all three
            // groups.
            SimulationManager.filterByServiceFor(connections, serviceFilter);
         }

         // Only when enabled. An empty filter keeps every connection before the delayed
         // disconnect.
         SimulationManager.disconnectAfterDelayFor(connections, 60, this.getOutput());
      }
   }
}
