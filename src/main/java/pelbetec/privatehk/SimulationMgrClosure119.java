/*
 * Hotkey action that bumps the tick data of the selected market data's rating cell. The value
 * rises by one, the volume by 100000 and the size by 1000, and unset fields are given starting
 * values instead. Only when enabled is the new size capped and stored, and only then are all
 * observers of the market data notified.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.IRecObservable;
import jclient.MarketData;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;
import jclient.record.TickData;

import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

class SimulationMgrClosure119 extends PrivateHotkeyAction {
   final SimulationManager this$0;

   SimulationMgrClosure119(SimulationManager this$0, String name) {
      super(name);
      this.this$0 = this$0;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      MarketData marketData = SelectionUtils.getSelectedMarketData(component);
      boolean enabled = PrivateHotkeyAction.isEnabled();
      // The cell is fetched with KeepAlivePreference.AS_IS, and the TickData is edited in place.
      RatingCell cell = marketData.getObservable().getCell(KeepAlivePreference.AS_IS);
      TickData data = cell.getTickData();
      // When enabled, an unset value counts as 1.0 and is stored as 2.0; otherwise the value rises
      // by one.
      double value = !enabled ? data.getValue() : (AppUtils.isUnsetValue(data.getValue()) ? 1.0 : data.getValue());
      data.setValue(value + 1.0);
      // Whether a field counts as unset is decided by AppUtils, not by comparing with zero.
      int volumeUnset = AppUtils.isUnsetInt(data.getVolume()) ? 1 : 0;
      // When enabled, an unset volume becomes 100000; otherwise 100000 is added, e.g. 250000
      // becomes 350000.
      int volume = !enabled ? volumeUnset + 100000 : (volumeUnset != 0 ? 100000 : data.getVolume() + 100000);
      data.setVolume(volume);
      int sizeUnset = AppUtils.isUnsetInt(data.getSize()) ? 1 : 0;
      // Same scheme as the volume with a step of 1000, e.g. an unset size gives 1000 and 3000
      // gives 4000.
      int size = !enabled ? sizeUnset + 1000 : (sizeUnset != 0 ? 1000 : data.getSize() + 1000);
      if (enabled) {
         // New sizes above 5000 are stored as Integer.MAX_VALUE, e.g. old 4000 gives 5000, old
         // 4500 gives MAX_VALUE.
         if (size > 5000) {
            size = Integer.MAX_VALUE;
         }

         data.setSize(size);
         // Size is stored and observers notified only when enabled.
         marketData.getObservable().notifyObservers(IRecObservable.Scope.ALL, IRecObservable.ObserverType.ALL);
      }
   }
}
