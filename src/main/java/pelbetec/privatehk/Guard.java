package pelbetec.privatehk;

import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

/**
 * The "Toggle market data" hotkey's work, off the event thread: switched on, it asks again for the
 * quotes of every contract of the session; switched off, the quotes that come in are left as they are.
 */
class Guard implements Runnable {
   private final PrivateHotkeysClosure46 m_action;
   private final ClientSession m_session;

   Guard(PrivateHotkeysClosure46 action, ClientSession session) {
      m_action = action;
      m_session = session;
   }

   @Override
   public void run() {
      boolean enabled = PrivateHotkeysClosure46.isEnabled(m_action);
      AppUtils.log("Toggle market data: " + (enabled ? "on" : "off"));
      if (!enabled) {
         return;
      }
      for (MarketData data : m_session.contracts()) {
         m_session.getMarketDataService().subscribe(data);
      }
   }
}
