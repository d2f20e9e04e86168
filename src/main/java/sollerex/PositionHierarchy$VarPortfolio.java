package sollerex;

import com.ib.jolt.ref.contract.ComboConID;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Maps;
import com.ib.jolt.util.Sets;
import com.ib.jolt.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@DontObfuscate
class PositionHierarchy$VarPortfolio<T extends PositionIf> implements VarPortfolioIf<T> {
   private final Map<ContractID, Map<String, T>> positionsByConid;
   private final String scenarioId;
   private final boolean isSynchronized;

   public PositionHierarchy$VarPortfolio(String _scenarioId, Set<PositionHierarchy$HierarchyAttribute> attr) {
      this.scenarioId = _scenarioId;
      this.isSynchronized = attr.contains(PositionHierarchy$HierarchyAttribute.Synchronized);
      // With the Synchronized attribute both the outer map and every inner map are synchronized
      // wrappers, and compound reads and writes also lock the outer map.
      this.positionsByConid = this.isSynchronized ? Collections.synchronizedMap(new HashMap()) : new HashMap();
   }

   @Override
   public boolean hasPosition(ContractID conid) {
      // True if any position under this contract id is non-empty, so empty entries left in the map
      // do not count.
      return this.positions(conid).anyMatch((x) -> {
         return x.isNonEmptyPosition();
      });
   }

   @Override
   public boolean hasPosition(ComboConID conid) {
      PositionIf position = this.getPosition(conid);
      return position != null && position.isNonEmptyPosition();
   }

   @Override
   public double getPositionSize(ComboConID conid) {
      Map<String, T> map = (Map)this.positionsByConid.get(conid.getConid());
      if (map == null) {
         return 0.0D;
      } else {
         PositionIf pos = (PositionIf)map.get(Strings.notNull(conid.getComboKeyId()));
         return pos == null ? 0.0D : pos.getPositionSizeDouble();
      }
   }

   public T getFirstPosition(ContractID conid) {
      Map<String, T> positions = (Map)this.positionsByConid.get(conid);
      if (positions == null) {
         return null;
      } else {
         // The inner map is a HashMap, so which position is "first" depends on iteration order
         // when several combos share a contract id.
         return positions.isEmpty() ? null : (T) positions.values().iterator().next();
      }
   }

   public void setPosition(ComboConID conid, T position) {
      Map<String, T> combos;
      if (this.isSynchronized) {
         // Lookup and create happen under one lock so two threads cannot each install a separate
         // inner map and lose a position; the put itself relies on the inner map's own
         // synchronization.
         synchronized(this.positionsByConid) {
            combos = this.getPositionMap(conid);
         }
      } else {
         combos = this.getPositionMap(conid);
      }
      combos.put(Strings.notNull(conid.getComboKeyId()), position);

   }

   private Map<String, T> getPositionMap(ComboConID conid) {
      Map<String, T> combos = (Map)this.positionsByConid.get(conid.getConid());
      if (combos == null) {
         combos = this.isSynchronized ? Collections.synchronizedMap(new HashMap()) : new HashMap();
         // Inner maps are created lazily on first set and removed again when they become empty.
         this.positionsByConid.put(conid.getConid(), combos);
      }

      return combos;
   }

   public boolean removePosition(ComboConID conid) {
      if (this.isSynchronized) {
         synchronized(this.positionsByConid) {
            return this.removePosition_(conid);
         }
      } else {
         return this.removePosition_(conid);
      }
   }

   private boolean removePosition_(ComboConID conid) {
      Map<String, T> combos = (Map)this.positionsByConid.get(conid.getConid());
      if (combos == null) {
         return false;
      } else {
         PositionIf p = (PositionIf)combos.remove(Strings.notNull(conid.getComboKeyId()));
         boolean empty = combos.isEmpty();
         // Dropping the emptied inner map keeps isEmpty and getPositionConids in step with the
         // positions actually held.
         if (empty) {
            this.positionsByConid.remove(conid.getConid());
         }

         return p != null;
      }
   }

   @Override
   public T getPosition(ComboConID conid) {
      Map<String, T> combos = (Map)this.positionsByConid.get(conid.getConid());
      return (T) (combos == null ? null : (PositionIf)combos.get(Strings.notNull(conid.getComboKeyId())));
   }

   @Override
   public String getScenarioId() {
      return this.scenarioId;
   }

   public boolean isEmpty() {
      return this.positionsByConid.isEmpty();
   }

   @Override
   public Set<ContractID> getPositionConids() {
      if (this.isSynchronized) {
         synchronized(this.positionsByConid) {
            // Copies the key set under the lock because iterating a synchronized map's view needs
            // the map's own lock.
            return new HashSet(this.positionsByConid.keySet());
         }
      } else {
         return new HashSet(this.positionsByConid.keySet());
      }
   }

   @Override
   public Set<T> getPositions() {
      if (this.isSynchronized) {
         synchronized(this.positionsByConid) {
            return this.getPositions_();
         }
      } else {
         return this.getPositions_();
      }
   }

   private Set<T> getPositions_() {
      // Collecting into a set means positions that are equal by equals/hashCode are reported once.
      return (Set)this.positionsByConid.values().stream().flatMap((x) -> {
         return x.values().stream();
      }).collect(Collectors.toSet());
   }

   @Override
   public Map<ContractID, Map<String, T>> getPositionsGrouppedByConid() {
      Map<ContractID, Map<String, T>> map;
      if (this.isSynchronized) {
         synchronized(this.positionsByConid) {
            map = this.getPositionsGrouppedByConid_();
         }
      } else {
         map = this.getPositionsGrouppedByConid_();
      }

      return Maps.notNull(map);
   }

   private Map<ContractID, Map<String, T>> getPositionsGrouppedByConid_() {
      return (Map)this.positionsByConid.entrySet().stream().collect(Collectors.toMap((x) -> {
         return x.getKey();
      }, (x) -> {
         // Each inner map is copied so callers get a snapshot that later set or remove calls do
         // not change.
         return new HashMap((Map)x.getValue());
      }));
   }

   public Stream<T> positions() {
      return this.getPositions().stream();
   }

   @Override
   public Stream<T> positions(ContractID conid) {
      if (this.isSynchronized) {
         // The values are copied under the lock because the returned stream is consumed after the
         // lock is released.
         List<T> result = null;
         synchronized(this.positionsByConid) {
            Map<String, T> map = (Map)this.positionsByConid.get(conid);
            result = map == null ? null : new ArrayList(map.values());
         }

         return result == null ? Stream.empty() : result.stream();
      } else {
         Map<String, T> map = (Map)this.positionsByConid.get(conid);
         // Without synchronization this streams the live inner map, so changing positions while
         // the stream is consumed can fail.
         return Maps.notNull(map).values().stream();
      }
   }

   @Override
   public Set<T> getPositions(ContractID conid) {
      Set<T> result;
      if (this.isSynchronized) {
         synchronized(this.positionsByConid) {
            result = this.getPositions_(conid);
         }
      } else {
         result = this.getPositions_(conid);
      }

      return Sets.notNull(result);
   }

   /**
    * Scans every position and matches on the position's own contract id, not the map key, so it
    * also finds positions filed under another key.
    */
   private Set<T> getPositions_(ContractID conid) {
      return (Set)this.positionsByConid.values().stream().flatMap((x) -> {
         return x.values().stream();
      }).filter((x) -> {
         return conid.equals(((PositionIf)x).getConid());
      }).collect(Collectors.toSet());
   }

   private double getAggregatedPositionSize(ContractID conid) {
      if (this.isSynchronized) {
         synchronized(this.positionsByConid) {
            return this.getAggregatedPositionSize_(conid);
         }
      } else {
         return this.getAggregatedPositionSize_(conid);
      }
   }

   private double getAggregatedPositionSize_(ContractID conid) {
      Map<String, T> map = (Map)this.positionsByConid.get(conid);
      if (map == null) {
         return 0.0D;
      } else {
         // A single position is returned directly; otherwise sizes of all combos under the
         // contract id are summed.
         return map.size() == 1 ? ((PositionIf)map.values().iterator().next()).getPositionSizeDouble() : map.values().stream().mapToDouble((x) -> {
            return x.getPositionSizeDouble();
         }).sum();
      }
   }

   @Override
   public String toString() {
      return this.positionsByConid.toString();
   }

   static boolean isSynchronized(PositionHierarchy$VarPortfolio<?> portfolio) {
      return portfolio.isSynchronized;
   }

   static double getAggregatedPositionSize(PositionHierarchy$VarPortfolio<?> portfolio, ContractID conid) {
      return portfolio.getAggregatedPositionSize(conid);
   }
}
