/*
 * Reads four comma-separated numbers from the hotkey parameters and pairs them, in order, with the
 * periods 20, 50, 100 and 200. The pairs are written into a byte buffer after a two-int header,
 * and the buffer is handed to the EMA rating provider together with the selected contract's
 * record. Observers of the contract's record source are then notified. When isEnabled() is false,
 * the method returns right after tokenizing and does nothing else.
 */
package pelbetec.privatehk;

import generictick.RatingProviders;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import jccp.MarketDataType;

import jclient.ClientSession;
import jclient.Contract;
import jclient.IRecObservable.ObserverType;
import jclient.IRecObservable.Scope;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;

import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

class SimulationMgrClosure120 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure120(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean enabled = PrivateHotkeyAction.isEnabled();
      String params = this.getParams();

      // Holds the tokenized parameters; when the action is enabled and the parameters are null, it
      // becomes an empty list, so the size check below rejects it.
      List values;
      if(!enabled) {
         values = AppUtils.tokenize(params, ",", false);
      } else if(params != null) {
         params = this.getParams();
         values = AppUtils.tokenize(params, ",", false);
      } else {
         values = Collections.EMPTY_LIST;
      }

      if(!enabled) {
         return;
      }

      // Exactly four values are required, one per period, which also keeps periods[i] in range in
      // the loop below.
      if(values.size() != 4) {
         this.getLogger().log("Parameters are empty, please specifies ema 20,50,100,200 values as coma separated list");
         return;
      }

      Contract contract = SelectionUtils.getSelectedContract(component);
      if(Contract.isEmpty(contract)) {
         this.getLogger().log("ec is not selected");
         return;
      }

      RatingCell record = contract.getRecordSource().getRecord(KeepAlivePreference.AS_IS);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(buffer);
      int[] periods = new int[]{20, 50, 100, 200};

      // the buffer starts with 0 and the number of (period, value) pairs
      try {
         out.writeInt(0);
         out.writeInt(4);
      } catch (IOException e) {
         this.getLogger().log("exception while writing to the ema buffer");
      }

      // Each pair takes 8 bytes: an int period, then a float value. For "10,20.5,30,40" this
      // writes (20,10.0), (50,20.5), (100,30.0) and (200,40.0), so the buffer holds 8 header bytes
      // plus 32, for 40 bytes.
      for(int i = 0; i < values.size(); ++i) {
         try {
            out.writeInt(periods[i]);
            out.writeFloat(Float.parseFloat((String)values.get(i)));
         } catch (IOException e) {
            this.getLogger().log("exception while writing to the ema buffer");
         }
      }

      byte[] bytes = buffer.toByteArray();
      // The EMA provider writes into the record fetched above with AS_IS keep-alive, so the notify
      // that follows reports that change.
      RatingProviders.EMA.process(0, 0.0D, bytes, record, contract.getConid(), MarketDataType.TOP);
      contract.getRecordSource().notifyObservers(Scope.ALL, ObserverType.ALL);
   }
}
