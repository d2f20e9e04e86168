/*
 * Hotkey action that overrides the close price and close attribute of the selected ticker row's
 * quote from the hotkey argument, or clears them when the argument is empty. It takes the row from
 * the controller's selection model and writes the same pair to both the quote's CloseRecord and
 * its close state. It then fires a quote change followed by a row change, so listeners on the
 * quote and on the row both see the update. Which checks run depends on the static isEnabled flag,
 * read once at the start.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.text.ParseException;
import java.util.StringTokenizer;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.CloseRecord;

import jutils.AppUtils;

class SimulationMgrClosure114 extends PrivateHotkeyAction {
   /**
    * The SimulationManager this action belongs to, set once by the constructor.
    */
   final SimulationManager this$0;

   SimulationMgrClosure114(SimulationManager this$0, String name) {
      super(name);
      this.this$0 = this$0;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      // When not enabled, the null-row and empty-argument checks are skipped and the argument is
      // always parsed.
      boolean enabled = PrivateHotkeyAction.isEnabled();
      // The enabled path turns a null row, meaning nothing is selected, into null market data.
      BaseRow row = this.getController().getSelectionModel().getSelectedRow();
      MarketData marketData;
      if (enabled) {
         if (row == null) {
            marketData = null;
         } else {
            marketData = row.getMarketData();
         }
      } else {
         marketData = row.getMarketData();
      }

      MarketData selected = marketData;
      if (enabled && selected == null) {
         this.getOutput().show("Please select one ticker row");
      } else {
         // The close record and the quote's close state always receive the same values, followed
         // by one quote change event.
         CloseRecord record = selected.getQuote().getCloseRecord();
         if (enabled && AppUtils.isEmpty(this.getArgument())) {
            // an empty argument resets the close price and its attribute
            record.setClose(Double.MAX_VALUE);
            record.setAttribute(0);
            selected.getQuote().getCloseState().setClosePrice(Double.MAX_VALUE);
            selected.getQuote().getCloseState().setCloseAttribute(0);
            selected.getQuote().fireQuoteChanged();
         } else {
            try {
               // Expects "close;attribute", e.g. "101.5;3" sets close 101.5 and attribute 3. Only
               // ParseException is caught; a missing token or a non-integer attribute throws out
               // of this method.
               StringTokenizer tokenizer = new StringTokenizer(this.getArgument(), ";");
               double close = AppUtils.parseNumber(tokenizer.nextToken());
               int attribute = Integer.parseInt(tokenizer.nextToken());
               record.setClose(close);
               record.setAttribute(attribute);
               selected.getQuote().getCloseState().setClosePrice(close);
               selected.getQuote().getCloseState().setCloseAttribute(attribute);
               selected.getQuote().fireQuoteChanged();
               // The confirmation is shown only after both stores are written and the quote change
               // event has fired.
               this.getOutput().show("Set close=" + close + "; attr=" + attribute + " for " + selected.getContractDescription());
            } catch (ParseException e) {
               AppUtils.logError(e);
            }
         }

         // Fires for every path past the selection check, including a logged parse failure.
         row.fireChanged();
         if (enabled) {
            return;
         }

         // Reached only when not enabled, after the update has already been applied.
         this.getOutput().show("Please select one ticker row");
      }
   }
}
