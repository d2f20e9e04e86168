/*
 * Hotkey action that, in test mode, finds the first selected item carrying an AccountSpec in the
 * TradingFrame hosting the source component and asks the shared watchdog manager to activate it.
 * The selection context's frame is resolved first, then the selection is scanned, and then the
 * contract table's selected row is checked. Activation goes ahead only when no row with market
 * data is selected. A WatchdogActivationListener built from this action receives the outcome.
 */
package pelbetec.privatehk;

import jalrotor.def.AccountSpec;

import java.awt.Component;

import javax.swing.JFrame;

import feature.pb.data.PbData;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.BaseRow;

import pelbetec.HotkeyAction;
import pelbetec.selection.OpenActionOrigin;
import pelbetec.selection.SelectionItem;

import trader.tab.TradingFrame;

class ActivateWatchdogHotkey extends PrivateHotkeyAction {
  ActivateWatchdogHotkey(SimulationManager manager, String path) { super(path); }

  @Override public void execute(ClientSession session, Component src) {
    OpenActionOrigin cCtx = HotkeyAction.getSelectionContext((Object) src);
    boolean testMode = PrivateHotkeyAction.isTestMode();
    // In test mode a frame already stored on the context is kept; otherwise it is replaced by the
    // nearest JFrame ancestor of the source component.
    if (testMode) { if (cCtx.getFrame() == null) cCtx.setFrame((JFrame) HotkeyAction.findAncestor(JFrame.class, src)); }
    else cCtx.setFrame((JFrame) HotkeyAction.findAncestor(JFrame.class, src));
    AccountSpec model4activation = null;
    JFrame frame = cCtx.getFrame();
    if (!testMode || frame instanceof TradingFrame) {
      if (testMode) frame = cCtx.getFrame();
      SelectionItem[] selItems = ((TradingFrame) frame).getContent().getSelectionProvider().getSelectedItems();
      int idx = 0;
      // The first selected item with a non-null AccountSpec wins, and later items are ignored.
      while (idx < selItems.length) {
        SelectionItem selItem = selItems[idx];
        if (testMode) {
          if (selItem.getAccountSpec() != null) { model4activation = selItem.getAccountSpec(); break; }
          idx++;
        }
      }
    }
    if  (model4activation == null) {
      getApplication().showMessage("select model in portfolio page");
      return;        
    }
    
    BaseRow warBook = getContext().getContractTable().getSelectedRow();
    // In test mode a missing selected row yields null market data, which allows activation.
    MarketData ec = testMode ? (warBook == null ? null : warBook.getMarketData()) : warBook.getMarketData();
    if (testMode) {
      if (ec != null) { 
        getApplication().showMessage("select model in mosaic portfolio");
        return;        
      }

      getApplication().showMessage("Activating watchdog for " + model4activation);
      PbData.getInstance().getServices().getWatchdogManager().activate(model4activation, new WatchdogActivationListener(this));
    }
  }
}
