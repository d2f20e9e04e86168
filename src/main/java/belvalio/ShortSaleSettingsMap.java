package belvalio;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import jclient.ClientOrder;
import jclient.ClientSession;

import mivalia.DontObfuscate;
import mivalia.MapOfXmlables;

/**
 * The short sale allocations of the user by slot (account and symbol): how much may be sold
 * short, and how much of it the open short sale orders take.
 */
@SuppressWarnings("serial")
public class ShortSaleSettingsMap extends HashMap<String, ShortSaleSetting> implements MapOfXmlables<String>, DontObfuscate {

   private static final Class<?>[] ALL_SUPPORTED_CLASSES = {
      ShortSaleSetting.class,
   };

   private transient Map<String, Set<ClientOrder>> m_ordersBySlot;
   private transient Map<ClientOrder, Integer> m_orderSizes;
   private transient ShortSaleSettingsMap$OrderObserver m_observer;

   @Override public Class<String> getKeyClass() {
      return String.class;
   }

   @Override public Class<?>[] getValueClasses() {
      return ALL_SUPPORTED_CLASSES;
   }

   static ClientSession getSession() {
      return ClientSession.instance();
   }

   static String slotKey(ClientOrder order) {
      return order.getAccount() + "|" + order.getSymbol();
   }

   public synchronized ShortSaleSetting getSetting(ClientOrder order) {
      ShortSaleSetting setting = get(slotKey(order));
      return setting == null ? ShortSaleSetting.NULL : setting;
   }

   private synchronized ShortSaleSetting getOrCreateSetting(String slot) {
      ShortSaleSetting setting = get(slot);
      if (setting == null) {
         setting = new ShortSaleSetting();
         put(slot, setting);
      }
      return setting;
   }

   private synchronized Set<ClientOrder> ordersOf(String slot) {
      if (m_ordersBySlot == null) {
         m_ordersBySlot = new HashMap<String, Set<ClientOrder>>();
      }
      Set<ClientOrder> orders = m_ordersBySlot.get(slot);
      if (orders == null) {
         orders = new LinkedHashSet<ClientOrder>();
         m_ordersBySlot.put(slot, orders);
      }
      return orders;
   }

   private synchronized ShortSaleSettingsMap$OrderObserver observer() {
      if (m_observer == null) {
         m_observer = new ShortSaleSettingsMap$OrderObserver(this);
      }
      return m_observer;
   }

   /**
    * Starts following a short sale order: its slot's allocation counts it from now on.
    */
   public void trackOrder(ClientOrder order) {
      observer().track(order);
   }

   public void untrackOrder(ClientOrder order) {
      observer().untrack(order);
   }

   /**
    * An order changed: a done order leaves its slot, an open one is sized again, and the slot's
    * allocation is summed over its orders.
    */
   void orderUpdated(ClientOrder order) {
      String slot = slotKey(order);
      Set<ClientOrder> orders = ordersOf(slot);
      synchronized (this) {
         if (order.isDone()) {
            orders.remove(order);
         } else {
            orders.add(order);
         }
      }
      new ShortSaleSettingsMap$1(this, order, 0).onSizeComputed((int) order.quantity());
      reallocate(slot, false);
   }

   static void refreshOrder(ShortSaleSettingsMap map, ClientOrder order) {
      map.orderUpdated(order);
   }

   /**
    * The short sale size of an order: an order with an underlying size is sized through its
    * contract's market data, any other by its quantity less what is filled.
    */
   static void computeShortSaleSize(ClientOrder order, int filledSize, ShortSaleSettingsMap$IShortSaleSizeComputer computer) {
      if (order.isCombo() || order.getUnderSize() != Double.MAX_VALUE) {
         new ShortSaleSettingsMap$2(order, filledSize, computer).onMarketData(order.getMarketData());
      } else {
         computer.onSizeComputed(filledSize);
      }
   }

   synchronized void sizeComputed(ClientOrder order, int sizeHeld, int filledShortSize) {
      if (m_orderSizes == null) {
         m_orderSizes = new HashMap<ClientOrder, Integer>();
      }
      m_orderSizes.put(order, Math.max(0, sizeHeld - filledShortSize));
   }

   private void reallocate(String slot, boolean saveTotal) {
      Set<ClientOrder> orders;
      synchronized (this) {
         orders = new LinkedHashSet<ClientOrder>(ordersOf(slot));
      }
      ShortSaleSetting setting = getOrCreateSetting(slot);
      ShortSaleSettingsMap$IShortSaleSizeComputer sum = new ShortSaleSettingsMap$3(this, orders, setting, saveTotal);
      for (ClientOrder order : orders) {
         Integer size;
         synchronized (this) {
            size = m_orderSizes == null ? null : m_orderSizes.get(order);
         }
         sum.onSizeComputed(size == null ? 0 : size.intValue());
      }
      if (orders.isEmpty()) {
         setting.setAllocatedSize(0);
      }
      setting.setLastOrderTime(System.currentTimeMillis());
   }
}
