/*
 * Keeps one short sale setting per slot, keyed by account and symbol, and sets each setting's
 * allocated size to what the slot's open orders hold. Every change to a tracked order runs
 * orderUpdated. That method files the order in or out of its slot, sizes it through a chain of
 * size callbacks, caches the size, and then sums the slot in reallocate. Sizing may go through the
 * order's market data and the session's size calculator before the size reaches the cache. The
 * map's lock guards the map, the per-slot order sets and the size cache; the set of tracked orders
 * has its own lock.
 */
package belvalio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MarketData;

import mivalia.DontObfuscate;
import mivalia.MapOfXmlables;

import jfix.AccountValidator;

import jutils.AppUtils;

import optionmodel.order.MarketDataCallback;

import veldaren.OrderSizeInfo;

/**
 * The short sale allocations of the user by slot (account and symbol): how much may be sold
 * short, and how much of it the open short sale orders take.
 */
@SuppressWarnings("serial")
public class ShortSaleSettingsMap extends HashMap<String, ShortSaleSetting> implements MapOfXmlables<String>, DontObfuscate {

   /**
    * ShortSaleSetting is the only value class reported to the XML map support, through
    * getValueClasses.
    */
   private static final Class<?>[] ALL_SUPPORTED_CLASSES = {
      ShortSaleSetting.class,
   };

   /**
    * Open orders per slot key. This field and the two below are transient and start null after the
    * map is read back, so each use creates them lazily. LinkedHashSet keeps orders in the order
    * they were first added.
    */
   private transient Map<String, Set<ClientOrder>> m_ordersBySlot;
   /**
    * The last computed short size of each order, never negative. When a slot is summed, an order
    * with no entry counts as 0.
    */
   private transient Map<ClientOrder, Integer> m_orderSizes;
   private transient OrderObserver m_observer;

   @Override public Class<String> getKeyClass() {
      return String.class;
   }

   @Override public Class<?>[] getValueClasses() {
      return ALL_SUPPORTED_CLASSES;
   }

   static ClientSession getSession() {
      return ClientSession.instance();
   }

   /**
    * Joins the string forms of account and symbol with "|". For example, an account shown as "U1"
    * and symbol "IBM" give "U1|IBM". Orders in the same slot share one setting and one order set.
    */
   static String slotKey(ClientOrder order) {
      return order.getAccount() + "|" + order.getSymbol();
   }

   /**
    * An unknown slot yields the shared ShortSaleSetting.NULL instead of null. Nothing is put into
    * the map, so a lookup never creates an entry.
    */
   public synchronized ShortSaleSetting getSetting(ClientOrder order) {
      ShortSaleSetting setting = get(slotKey(order));
      return setting == null ? ShortSaleSetting.NULL : setting;
   }

   /**
    * Unlike getSetting, this stores a fresh setting, so reallocate always has one to write the
    * slot's sums into.
    */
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

   /**
    * One observer per map, created on the first track or untrack.
    */
   private synchronized OrderObserver observer() {
      if (m_observer == null) {
         m_observer = new OrderObserver(this);
      }
      return m_observer;
   }

   /**
    * Starts following a short sale order: its slot's allocation counts it from now on.
    */
   public void trackOrder(ClientOrder order) {
      // The tracking itself happens in a TrackTask handed to AppUtils.invokeLater; the
      // closed-account and done checks are made there.
      observer().track(order);
   }

   public void untrackOrder(ClientOrder order) {
      // Only removes the order from the tracked set, through an UntrackTask. The order stays in
      // its slot until an update reports it done.
      observer().untrack(order);
   }

   /**
    * An order changed: a done order leaves its slot, an open one is sized again, and the slot's
    * allocation is summed over its orders.
    */
   void orderUpdated(ClientOrder order) {
      String slot = slotKey(order);
      // The set is fetched before the lock below, because ordersOf takes the map's lock itself.
      // The returned set is the live one, so it is changed only under the lock.
      Set<ClientOrder> orders = ordersOf(slot);
      synchronized (this) {
         if (order.isDone()) {
            orders.remove(order);
         } else {
            orders.add(order);
         }
      }
      // Sizes the order before the slot is summed. Its quantity, truncated to int, is the held
      // size and 0 is the filled size. For a plain order of quantity 500, the chain ends in
      // sizeComputed(order, 500, 0) and caches 500. A done order is sized too, but reallocate no
      // longer visits it.
      new HeldSizeCallback(this, order, 0).onSizeComputed((int) order.quantity());
      // Passes saveTotal false, so here the setting's total can only grow.
      reallocate(slot, false);
   }

   static void refreshOrder(ShortSaleSettingsMap map, ClientOrder order) {
      map.orderUpdated(order);
   }

   /**
    * The short sale size of an order: an order with an underlying size is sized through its
    * contract's market data, any other by its quantity less what is filled.
    */
   static void computeShortSaleSize(ClientOrder order, int filledSize, IShortSaleSizeComputer computer) {
      // Double.MAX_VALUE from getUnderSize means the order has no underlying size. Combos take the
      // market data path even without one.
      if (order.isCombo() || order.getUnderSize() != Double.MAX_VALUE) {
         // The callback is called at once with the order's current market data, so the computer
         // gets its size before this returns.
         new MarketDataSizeCallback(order, filledSize, computer).onMarketData(order.getMarketData());
      } else {
         // On this path the computer is told filledSize itself, with no market data involved.
         computer.onSizeComputed(filledSize);
      }
   }

   synchronized void sizeComputed(ClientOrder order, int sizeHeld, int filledShortSize) {
      if (m_orderSizes == null) {
         m_orderSizes = new HashMap<ClientOrder, Integer>();
      }
      // Clamped at zero. For example, held 100 with 150 already short caches 0, and held 500 with
      // 200 short caches 300.
      m_orderSizes.put(order, Math.max(0, sizeHeld - filledShortSize));
   }

   private void reallocate(String slot, boolean saveTotal) {
      Set<ClientOrder> orders;
      synchronized (this) {
         // Sums over a copy, so orders added to or removed from the live set while sizes are fed
         // in do not disturb the sum.
         orders = new LinkedHashSet<ClientOrder>(ordersOf(slot));
      }
      ShortSaleSetting setting = getOrCreateSetting(slot);
      // SlotSizeSum writes the setting once it has heard from as many orders as the copy holds, so
      // each order must report exactly once.
      IShortSaleSizeComputer sum = new SlotSizeSum(this, orders, setting, saveTotal);
      for (ClientOrder order : orders) {
         Integer size;
         synchronized (this) {
            size = m_orderSizes == null ? null : m_orderSizes.get(order);
         }
         // Cached sizes are fed in one by one, and an order not yet sized counts as 0. With cached
         // sizes 300 and 200, the allocated size becomes 500.
         sum.onSizeComputed(size == null ? 0 : size.intValue());
      }
      // An empty slot never makes SlotSizeSum write, so the allocated size is cleared here
      // instead. The total is left as it was.
      if (orders.isEmpty()) {
         setting.setAllocatedSize(0);
      }
      // Stamped on every reallocation, including one that empties the slot.
      setting.setLastOrderTime(System.currentTimeMillis());
   }

   /**
    * Told the size that a computation of a short sale came to.
    */
   interface IShortSaleSizeComputer {

      void onSizeComputed(int size);
   }

   /**
    * Follows the short sale orders of a settings map: each tracked order is observed, and its changes
    * update the map on the event thread.
    */
   static class OrderObserver {
      final ShortSaleSettingsMap settingsMap;
      /**
       * One Observer instance is attached to every tracked order, so all their changes go through
       * the same forwarder.
       */
      private final Observer m_observer = new OrderUpdateForwarder(this);
      /**
       * Guarded by its own monitor rather than the map's. It also holds orders that TrackTask then
       * skipped for a closed account or a done order.
       */
      private final Set<ClientOrder> m_tracked = new HashSet<ClientOrder>();

      OrderObserver(ShortSaleSettingsMap settingsMap) {
         this.settingsMap = settingsMap;
      }

      static Observer getObserver(OrderObserver orderObserver) {
         return orderObserver.m_observer;
      }

      static void setTracking(OrderObserver orderObserver, ClientOrder order, boolean tracking) {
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

      /**
       * Each of these three methods queues a task through AppUtils.invokeLater and returns; the
       * task does the work.
       */
      void track(ClientOrder order) {
         AppUtils.invokeLater(new TrackTask(this, order));
      }

      void refresh(ClientOrder order) {
         AppUtils.invokeLater(new RefreshTask(this, order));
      }

      void untrack(ClientOrder order) {
         AppUtils.invokeLater(new UntrackTask(this, order));
      }

      /**
       * Forwards order changes to the settings map; an argument that is not a ClientOrder only logs a
       * warning.
       */
      static class OrderUpdateForwarder implements Observer {
         final OrderObserver orderObserver;

         OrderUpdateForwarder(OrderObserver orderObserver) {
            this.orderObserver = orderObserver;
         }

         @Override
         public void update(Observable o, Object arg) {
            int[] cO = AbstractContent.getFlags();
            if (arg instanceof ClientOrder) {
               // Runs on whatever thread notifies the Observable, since java.util.Observable calls
               // update on the notifying thread.
               this.orderObserver.settingsMap.orderUpdated((ClientOrder)arg);
               return;
            }

            AppUtils.warning("short sale update called with invalid class " + arg);
         }
      }

      static class TrackTask implements Runnable {
         final ClientOrder order;
         final OrderObserver orderObserver;

         TrackTask(OrderObserver orderObserver, ClientOrder order) {
            this.orderObserver = orderObserver;
            this.order = order;
         }

         @Override
         public void run() {
            // Tracking is set first, even when the order is then skipped for a closed account or a
            // finished order.
            OrderObserver.setTracking(this.orderObserver, this.order, true);
            int[] cO = AbstractContent.getFlags();
            // The closed check passes the account's value to AccountValidator.
            boolean isClosedTransaction = AccountValidator.isClosed(this.order.getAccount().getValue());
            if (isClosedTransaction || this.order.isDone()) {
               return;
            }

            // Observe later changes, then apply the current state right away.
            this.order.attachObserver(OrderObserver.getObserver(this.orderObserver));
            this.orderObserver.settingsMap.orderUpdated(this.order);
         }
      }

      static class RefreshTask implements Runnable {
         final ClientOrder order;
         final OrderObserver orderObserver;

         RefreshTask(OrderObserver orderObserver, ClientOrder order) {
            this.orderObserver = orderObserver;
            this.order = order;
         }

         /**
          * Refreshes the order in the settings map unless it is already done.
          */
         @Override
         public void run() {
            int[] cO = AbstractContent.getFlags();
            // A done order is not passed on, so a refresh never takes an order out of its slot.
            if (!this.order.isDone()) {
               ShortSaleSettingsMap.refreshOrder(this.orderObserver.settingsMap, this.order);
            }
         }
      }

      static class UntrackTask implements Runnable {
         final ClientOrder order;
         final OrderObserver orderObserver;

         UntrackTask(OrderObserver orderObserver, ClientOrder order) {
            this.orderObserver = orderObserver;
            this.order = order;
         }

         /**
          * Stops tracking the order in the observer.
          */
         @Override
         public void run() {
            OrderObserver.setTracking(this.orderObserver, this.order, false);
         }
      }
   }

   /**
    * Receives the held size, then computes the size for filledSize of the order, passing the held
    * size on to the next callback.
    */
   static class HeldSizeCallback implements IShortSaleSizeComputer {
      final ClientOrder order;
      /**
       * The filled size handed to computeShortSaleSize; orderUpdated always passes 0.
       */
      final int filledSize;
      final ShortSaleSettingsMap shortSaleSettingsMap;

      HeldSizeCallback(ShortSaleSettingsMap map, ClientOrder order, int filledSize) {
         this.shortSaleSettingsMap = map;
         this.order = order;
         this.filledSize = filledSize;
      }

      @Override
      public void onSizeComputed(int sizeHeld) {
         // The held size travels in the second callback, which pairs it with the short size that
         // the next step computes.
         FilledShortSizeCallback sizeIn = new FilledShortSizeCallback(this, sizeHeld);
         ShortSaleSettingsMap.computeShortSaleSize(this.order, this.filledSize, sizeIn);
      }

      /**
       * The second step of an order's short sale size: with the size held and the size already short,
       * the map updates the order's slot.
       */
      static class FilledShortSizeCallback implements IShortSaleSizeComputer {
         final HeldSizeCallback outer;
         final int sizeHeld;

         FilledShortSizeCallback(HeldSizeCallback outer, int sizeHeld) {
            this.outer = outer;
            this.sizeHeld = sizeHeld;
         }

         @Override
         public void onSizeComputed(int filledShortSize) {
            // Ends the chain by caching held minus short, clamped at zero, for the order. The slot
            // is summed afterwards by reallocate.
            this.outer.shortSaleSettingsMap.sizeComputed(this.outer.order, this.sizeHeld, filledShortSize);
         }
      }
   }

   static final class MarketDataSizeCallback implements MarketDataCallback {
      final ClientOrder order;
      /**
       * The size the calculator sees through SizeCriteria.getSize.
       */
      final int sizeIn;
      final IShortSaleSizeComputer computer;

      MarketDataSizeCallback(ClientOrder order, int sizeIn, IShortSaleSizeComputer computer) {
         this.order = order;
         this.sizeIn = sizeIn;
         this.computer = computer;
      }

      @Override
      public void onMarketData(MarketData data) {
         double inboundUnderSize = this.order.getUnderSize();
         int[] cO = AbstractContent.getFlags();
         // The criteria read the order's side, combo flag and leg count from the order each time
         // the calculator asks.
         OrderSizeInfo criteria = new SizeCriteria(this);
         int size = 0;

         // With no market data the computer is told 0.
         if (data != null) {
            // Double.MAX_VALUE means the order gives no underlying size, so the plain computation is
            // used.
            if (inboundUnderSize != Double.MAX_VALUE) {
               // Scales the underlying size by the multiplier ratio, e.g. under size 100 with
               // multipliers 100 and 1 gives 100 / 100 = 1.
               double ratio = inboundUnderSize / (this.order.getMarketData().getMultiplier() / data.getMultiplier());
               // With equal multipliers, say 100 and 100, the ratio is just the under size.
               size = ShortSaleSettingsMap.getSession().getSizeCalculator().computeSizeWithRatio(this.order, criteria, data, ratio);
            } else {
               // Both paths use the size calculator of the session from ClientSession.instance().
               size = ShortSaleSettingsMap.getSession().getSizeCalculator().computeSize(this.order, criteria, data);
            }
         }

         this.computer.onSizeComputed(size);
      }

      /**
       * Size criteria for the calculator: the callback's sizeIn with the order's side, combo flag and
       * legs, never treated as what-if.
       */
      static class SizeCriteria implements OrderSizeInfo {
         final MarketDataSizeCallback outer;

         SizeCriteria(MarketDataSizeCallback outer) {
            this.outer = outer;
         }

         @Override
         public int getSize() {
            return this.outer.sizeIn;
         }

         @Override
         public boolean isBuy() {
            return this.outer.order.isBuy();
         }

         @Override
         public boolean isCombo() {
            return this.outer.order.isCombo();
         }

         @Override
         public int getLegCount() {
            return this.outer.order.getLegCount();
         }

         @Override
         public boolean isWhatIf() {
            return false;
         }
      }
   }

   /**
    * Adds up the sizes reported for each order of a slot; the setting is updated once every order has
    * reported.
    */
   static class SlotSizeSum implements IShortSaleSizeComputer {
      /**
       * Running sum of the reported sizes.
       */
      int m_size = 0;
      /**
       * Number of reports so far, compared against the slot's order count.
       */
      int m_total = 0;
      /**
       * Only supplies the expected number of reports; it is the copy made in reallocate.
       */
      final Set ordersForSlot;
      final ShortSaleSetting fSetting;
      final boolean fSaveTotal;
      final ShortSaleSettingsMap shortSaleSettingsMap;

      SlotSizeSum(ShortSaleSettingsMap map, Set ordersForSlot, ShortSaleSetting fSetting, boolean fSaveTotal) {
         this.shortSaleSettingsMap = map;
         this.ordersForSlot = ordersForSlot;
         this.fSetting = fSetting;
         this.fSaveTotal = fSaveTotal;
      }

      @Override
      public void onSizeComputed(int sizeHeld) {
         int[] outerCO = AbstractContent.getFlags();
         this.m_size = this.m_size + sizeHeld;
         this.m_total++;

         // all orders of the slot have reported their size
         if (this.m_total == this.ordersForSlot.size()) {
            this.fSetting.setAllocatedSize(this.m_size);
            // The total only grows, unless fSaveTotal forces it to the summed size.
            if (this.fSaveTotal || this.fSetting.getTotal() < this.m_size) {
               // For example, a total of 300 with a sum of 200 stays 300, while a sum of 400
               // raises it to 400.
               this.fSetting.setTotal(this.m_size);
            }
         }
      }
   }
}
