/*
 * Simulates a muni quote update from the hotkey parameters, given as "size@price|size@price".
 * buildQuoteBytes turns the text into a 16-byte buffer of two size/price pairs. A new
 * GenericTickProcessor applies that buffer to the resolved contract's record. The muni description
 * is then logged and observers of the record source are notified. The contract is taken from the
 * selected row, or from the manager's stored contract when no row is selected.
 */
package pelbetec.privatehk;

import generictick.GenericTickProcessor;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import jccp.MarketDataType;

import jclient.ClientSession;
import jclient.Contract;
import jclient.IRecObservable.ObserverType;
import jclient.IRecObservable.Scope;
import jclient.RatingCell;
import jclient.TableRow;
import jclient.record.KeepAlivePreference;
import jclient.record.MuniData;

import jutils.AppUtils;

class SimulationMgrClosure125 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure125(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      // A fresh processor is created on each invocation, so no processing state carries over
      // between hotkey presses.
      GenericTickProcessor processor = new GenericTickProcessor();
      boolean enabled = PrivateHotkeyAction.isEnabled();
      TableRow row = this.getApp().getActiveTable().getSelectedRow();
      if(enabled && row == null && SimulationManager.getSelectedContract(this.manager) == null) {
         this.getLogger().log("Select some symbol row with a ticker in table");
         return;
      }

      Contract contract;
      if(enabled && row == null) {
         contract = SimulationManager.getSelectedContract(this.manager);
      } else {
         contract = row.getContract();
      }

      RatingCell record = contract.getRecordSource().getRecord(KeepAlivePreference.AS_IS);
      // The muni data is read before processing and is used only for the description in the log
      // line.
      MuniData muniData = record.getMuniData();
      String quotes;
      if(enabled) {
         if(AppUtils.isBlank(this.getParams())) {
            quotes = AppUtils.EMPTY;
         } else {
            quotes = this.getParams();
         }
      } else {
         quotes = this.getParams();
      }

      byte[] bytes = this.buildQuoteBytes(quotes);
      if(enabled) {
         // A null result means the format check failed, so processing is skipped. The description
         // log and the observer notification still run.
         if(bytes != null) {
            processor.process(0, 0.0D, bytes, record, contract.getConid(), MarketDataType.TOP);
         }

         this.getLogger().log("Muni record for: " + contract.getConid() + " " + muniData.getDescription());
         contract.getRecordSource().notifyObservers(Scope.ALL, ObserverType.ALL);
      }

      if(enabled) {
         return;
      }

      this.getLogger().log("Select some symbol row with a ticker in table");
   }

   // Encodes "size@price|size@price" as int size and float price per quote.
   private byte[] buildQuoteBytes(String quotes) {
      // When disabled, the method returns without parsing: a 1-byte array for blank text and an
      // empty array otherwise. When enabled, blank text yields an empty, non-null array, which the
      // caller passes to the processor.
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      boolean disabled = PrivateHotkeyAction.isDisabled();
      DataOutputStream out = new DataOutputStream(buffer);
      boolean blank = AppUtils.isBlank(quotes);
      if(disabled) {
         return new byte[blank ? 1 : 0];
      }

      if(blank) {
         return new byte[0];
      }

      // The pipe is escaped because split takes a regex. Each part is trimmed, and parts with no
      // "@" or with unparsable numbers are logged and skipped while the remaining parts are still
      // encoded.
      String[] parts = quotes.split("\\|");
      for(int i = 0; i < parts.length; ++i) {
         String quote = parts[i].trim();
         if(quote.contains("@")) {
            try {
               out.writeInt(Integer.parseInt(quote.split("@")[0]));
               out.writeFloat(Float.parseFloat(quote.split("@")[1]));
            } catch (Exception e) {
               this.getLogger().log("quote format is invalid, the quote must be in size@price format");
            }
         } else {
            this.getLogger().log("quote format is invalid, the quote must be in size@price format");
         }
      }

      byte[] bytes = buffer.toByteArray();
      // two quotes of 8 bytes each are expected
      if(bytes == null || bytes.length != 16) {
         this.getLogger().log("Wrong quote format; must be two quotes in size@price|size@price");
         return null;
      }

      return bytes;
   }
}
