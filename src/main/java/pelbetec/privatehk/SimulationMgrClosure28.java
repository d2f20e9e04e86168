/*
 * Walks the current rows of the session's portfolio and passes each row's contract to the
 * inherited collectContract, which fills a local set. When that set stays empty, it repeats the
 * walk over the rows from getAllRows. Nothing happens when the session has no portfolio.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.Portfolio;

class SimulationMgrClosure28 extends SimulationManager.DLVChecker {
   final SimulationManager manager;

   SimulationMgrClosure28(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.loopGuardG();
      Portfolio portfolio = session.getViewModel().getPortfolio();
      if (portfolio != null) {
         HashSet set = new HashSet();
         BaseRow[] rows = portfolio.getRows();
         // When the guard flag is clear, only the first row's contract is collected before the
         // method returns, so the fallback below is skipped.
         if (!guard || rows != null) {
            for (int i = 0; i < rows.length; ++i) {
               super.collectContract(rows[i].getContract(), set);
               if (!guard) {
                  return;
               }
            }
         }

         // Falls back to all rows when the current rows gave no contracts
         if (set.isEmpty()) {
            Iterator iterator = portfolio.getAllRows().iterator();

            while (iterator.hasNext()) {
               BaseRow row = (BaseRow) iterator.next();
               super.collectContract(row.getContract(), set);
               if (!guard) {
                  break;
               }
            }
         }
      }

   }
}
