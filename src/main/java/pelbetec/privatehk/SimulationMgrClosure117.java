/*
 * Hotkey action that takes a comma separated symbol list and works through it one symbol at a time
 * in the Option Trader window that holds the component. execute checks the argument, the window
 * type and the first tab, then starts a chain through requestNextSymbol. That method schedules a
 * NextSymbolTask after a random delay and hands it the shared iterator and the full list.
 * requestNextSymbolFor makes the same scheduling step available to code outside the class.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.awt.Window;
import java.util.Iterator;
import java.util.List;

import jclient.ClientSession;

import jutils.AppUtils;

import trader.option.OptionTraderFrame;
import trader.option.gui.OptionTraderTabable;
import trader.tab.TabItem;
import trader.tab.TabList;

import twslaunch.jutils.MessageOutput;
import twslaunch.jutils.thread.BackgroundTask;

class SimulationMgrClosure117 extends PrivateHotkeyAction {
   final SimulationManager this$0;

   SimulationMgrClosure117(SimulationManager this$0, String name) {
      super(name);
      this.this$0 = this$0;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      // When bypassed, every check is skipped and only the symbol-list prompt is shown.
      boolean bypassed = PrivateHotkeyAction.isBypassed();
      // Looked up before the bypass check, but used only on the normal path.
      Window window = AppUtils.getWindow(component);
      if (!bypassed) {
         if (!AppUtils.isNotEmpty(this.getArgument())) {
            this.getOutput().show("Symbol list is required. Example: A,B,E");
            return;
         }

         // Comma separated, e.g. "A,B,E" gives three symbols.
         List symbols = AppUtils.split(this.getArgument(), ",", false);
         MessageOutput output = this.getOutput();
         output.show("Symbols: " + symbols);
         // The window holding the component must be an OptionTraderFrame.
         if (window instanceof OptionTraderFrame) {
            OptionTraderFrame frame = (OptionTraderFrame)window;
            TabList tabs = frame.getTabs();
            if (tabs.getTabCount() <= 0) {
               this.getOutput().show("No tabs found");
               return;
            }

            // Only the first tab is used, and it must be an OptionTraderTabable.
            TabItem tab = frame.getTabs().getTab(0);
            if (!(tab instanceof OptionTraderTabable)) {
               this.getOutput().show("OptionTraderTabable is not found ");
               return;
            }

            // Nothing is scheduled for an empty list; the first task gets the iterator together
            // with the full list.
            if (!symbols.isEmpty()) {
               // The cast relies on the instanceof check just above; the same iterator object is
               // passed to every later step of the chain.
               this.requestNextSymbol(frame, symbols, symbols.iterator(), (OptionTraderTabable)tab);
            }

            return;
         }

         output = this.getOutput();
         // Reached when the component's window is not an OptionTraderFrame, e.g. when the hotkey
         // is pressed in another window.
         output.show("OptionTrader is required");
         return;
      }

      this.getOutput().show("Symbol list is required. Example: A,B,E");
   }

   /**
    * Each call schedules exactly one task and returns at once; the iterator is not advanced here.
    */
   private void requestNextSymbol(OptionTraderFrame frame, List<String> symbols, Iterator<String> iterator, OptionTraderTabable tabable) {
      // waits two to four seconds before handling the next symbol
      BackgroundTask.runLater((int)(2000.0 + Math.random() * 2000.0), new NextSymbolTask(this, iterator, frame, tabable, symbols));
   }

   /**
    * Static entry that forwards to the private requestNextSymbol for callers outside this class.
    */
   static void requestNextSymbolFor(SimulationMgrClosure117 action, OptionTraderFrame frame, List symbols, Iterator iterator, OptionTraderTabable tabable) {
      action.requestNextSymbol(frame, symbols, iterator, tabable);
   }
}
