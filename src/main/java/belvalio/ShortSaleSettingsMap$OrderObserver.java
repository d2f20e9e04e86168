package belvalio;

import java.util.HashSet;
import java.util.Observer;
import java.util.Set;

import jclient.ClientOrder;

import jutils.AppUtils;

/**
 * Follows the short sale orders of a settings map: each tracked order is observed, and its changes
 * update the map on the event thread.
 */
class ShortSaleSettingsMap$OrderObserver {
   final ShortSaleSettingsMap settingsMap;
   private final Observer m_observer = new ShortSaleSettingsMap$OrderObserver$1(this);
   private final Set<ClientOrder> m_tracked = new HashSet<ClientOrder>();

   ShortSaleSettingsMap$OrderObserver(ShortSaleSettingsMap settingsMap) {
      this.settingsMap = settingsMap;
   }

   static Observer getObserver(ShortSaleSettingsMap$OrderObserver orderObserver) {
      return orderObserver.m_observer;
   }

   static void setTracking(ShortSaleSettingsMap$OrderObserver orderObserver, ClientOrder order, boolean tracking) {
      synchronized (orderObserver.m_tracked) {
         if (tracking) {
            orderObserver.m_tracked.add(order);
         } else {
            orderObserver.m_tracked.remove(order);
         }
      }
   }

   boolean isTracking(ClientOrder order) {
      synchronized (m_tracked) {
         return m_tracked.contains(order);
      }
   }

   void track(ClientOrder order) {
      AppUtils.invokeLater(new ShortSaleSettingsMap$OrderObserver$2(this, order));
   }

   void refresh(ClientOrder order) {
      AppUtils.invokeLater(new ShortSaleSettingsMap$OrderObserver$3(this, order));
   }

   void untrack(ClientOrder order) {
      AppUtils.invokeLater(new ShortSaleSettingsMap$OrderObserver$4(this, order));
   }
}
