/*
 * Holds the price scans of one contract, keyed by scan type in psMap_, together with the contract
 * ids, the underlying domain type, the base price type, a time stamp and a marked market value.
 * Scans enter through addScan or addOldScan, and addScan also stores certain FI types under base
 * or shifted slots. Bulk operations such as scaling, trimming, marking and percentizing loop over
 * the stored scans and hand each one to a static PriceScan helper. Range, mid-price and emptiness
 * queries read only the PS_TYPE_PS scan. A static guard array, installed by the static
 * initializer, picks the branch taken in most methods, and the comments below describe the branch
 * taken when it is set.
 */
package calvarel.ia;

import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_FI_0;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_FI_0_VDN;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_FI_0_VUP;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_PS;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_PVD;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_PVT;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_PVU;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.LogWriter;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import jutils.AppUtils;

import calvarel.Directory;
import calvarel.ia.PriceScanIf.PriceScanType;

/**
 * Theoretical price set for an underlying price range.
 */
@DontObfuscate
public class TheoreticalPriceSet implements TheoreticalPriceSetIf, Cloneable, PriceScanOperationsIf {
      // Attributes
  private  ContractID conId = ContractID.INVALID_CONID;
  /**
   * Both ids start as ContractID.INVALID_CONID, so a set that never receives conid or
   * underlyingConid calls keeps those values.
   */
  private  ContractID underlyingConId = ContractID.INVALID_CONID;
  private  UnderDomainType       underDomainType;
  private  BasePriceType         basePriceType   = BasePriceType.Close;
  /**
   * One scan object can sit under two keys after addScan mirrors an FI type, so changing it
   * through one key also changes it under the other; the map is final, so each constructor must
   * create it before filling it.
   */
  protected final HashMap<PriceScanType, PriceScan> psMap_;
  
  /**
   * addScan copies this stamp onto each incoming scan, and setTimeStamp copies it onto every
   * stored scan.
   */
  private long timeStamp = 0;
  /**
   * Stays NaN until markToMarket stores a mark price.
   */
  private double markedMarketValue = Double.NaN;

  /**
   * Static and shared by all instances, so setGuard changes the behaviour of every set at once.
   */
  private static AppUtils[] guardArray;

  static { if (getGuard() == null) setGuard(new AppUtils[1]); }

  @Override
  public UnderDomainType undDomainType() {
    return this.underDomainType;
  }
  
  @Override
  public BasePriceType getBasePriceType() {
    return this.basePriceType;
  }

  @Override
  public ContractID getConid() {
    return this.conId;
  }
  
  @Override
  public ContractID getUnderlyingConid() {
    return this.underlyingConId;
  }

  @Override
  public double getMarkedMarketValue() {
    return this.markedMarketValue;
  }
  
  public void setBasePriceType(BasePriceType bpt) {
    this.basePriceType = bpt;
  }

  /** Contract id */
  public void conid( ContractID id) {
    this.conId = id;
  }
  
  /** Underlying contract id */
  public void underlyingConid(ContractID uid) {
    this.underlyingConId = uid;
  }
  
  /**
   * With the guard set, a null underlying id gives false; otherwise the result is true exactly
   * when the underlying id does not equal this set's own id.
   */
  @Override
  public boolean isDerivativeTPS() {
    AppUtils[] GUARD_ARRAY = getGuard();
    if (GUARD_ARRAY != null && this.underlyingConId == null) {
      return false;
    }
    boolean sameConid = this.underlyingConId.equals(this.conId);
    return (GUARD_ARRAY == null) ? sameConid : !sameConid;
  }
  
  @Override
  public boolean hasValidUndConid() {
    AppUtils[] GUARD_ARRAY = getGuard();
    // With the guard set, the id is valid when its numeric conid is above zero; a null underlying
    // id throws here because getConid is called on it.
    return (GUARD_ARRAY == null) ? ((underlyingConId.getConid() & 1) != 0) : (underlyingConId.getConid() > 0);
  }  

  /**
   * Builds a default set with an empty base scan, AbsolutePrice and Close, carrying only the given
   * conid; the underlying id stays INVALID_CONID.
   */
  public static TheoreticalPriceSet INVALID_TPS(ContractID conid) {
    TheoreticalPriceSet ret_tps = new TheoreticalPriceSet();
    ret_tps.conid(conid);
    return ret_tps;
  }
  
  /** Constructor for general purpose. */
   public TheoreticalPriceSet(
        UnderDomainType underDomainType_
      , BasePriceType basePriceType_
      ) {
    
    this.underDomainType = underDomainType_;
    this.basePriceType = basePriceType_;
    // Unlike the no-argument constructor this leaves the map empty, so getPriceScan() returns null
    // and isEmpty reports true until a base scan is added.
    this.psMap_ = new HashMap<>();
  } 
  
  /** Creates a set with an empty base price scan. */
  public TheoreticalPriceSet() {
    this.underDomainType = UnderDomainType.AbsolutePrice;
    this.basePriceType = BasePriceType.Close;
    this.psMap_ = new HashMap<>();
    // The empty base scan makes getPriceScan() non-null for sets built this way.
    this.psMap_.put( PS_TYPE_PS, new PriceScan() );
  }

   /**
    * With the guard set, every scan of rhs that is a PriceScan is cloned under its own type, and
    * any other non-null implementation is skipped after a warning.
    */
   public TheoreticalPriceSet(TheoreticalPriceSetIf rhs) {
      AppUtils[] GUARD_ARRAY = getGuard();
     this.psMap_ = new HashMap<>();
     this.conId = rhs.getConid();
     this.underlyingConId = rhs.getUnderlyingConid();
     this.underDomainType = rhs.undDomainType();
     this.basePriceType = rhs.getBasePriceType();
     this.timeStamp = rhs.getTimeStamp();
     this.markedMarketValue = rhs.getMarkedMarketValue();
     
     for (PriceScanType pst: PriceScanType.values()) {
        PriceScanIf ps = rhs.getPriceScan(pst);
        if ((GUARD_ARRAY != null) && ps instanceof PriceScan) {
          this.psMap_.put(pst, ((PriceScan) ps).clone());
        } else if (ps != null) {
          LogWriter.Warn(this, "Not supported PriceScan type!", ps);
        }
        if (GUARD_ARRAY == null) {
           break;
        }
     }
   }

   /**
    * The map must exist before cloneTo writes the cloned scans into it.
    */
   public TheoreticalPriceSet(TheoreticalPriceSet rhs) {
      this.psMap_ = new HashMap<>();
     rhs.cloneTo(this);
   }
   
   /**
    * Copies the attributes and clones only the listed scan types, skipping null entries and types
    * absent from rhs; a null array gives a set with no scans at all, which
    * createEnlargedOrTrimmedVersion uses as its starting point.
    */
   public TheoreticalPriceSet(TheoreticalPriceSet rhs, PriceScanType ... psts) {
      AppUtils[] GUARD_ARRAY = getGuard();
     this.psMap_ = new HashMap<>();
     rhs.cloneBaseAttributesTo(this);
     if ((GUARD_ARRAY == null) || (psts != null)) {
        for (PriceScanType pst : psts) {
           if (GUARD_ARRAY == null) {
              break;
           }
           if (pst != null) {
              PriceScan ps = rhs.getPriceScan(pst);
              if (ps != null) {
                 this.psMap_.put(pst, ps.clone());
              }
           }
        }
     }
   }
  
  @Override
  public long getTimeStamp() {
    return this.timeStamp;
  }
  
  @Override
  public boolean hasValidScan(PriceScanType pst) {
    PriceScan ps = this.psMap_.get(pst);
    AppUtils[] GUARD_ARRAY = getGuard();
    // With the guard set, a type counts as valid only when its scan is present and holds at least
    // one point.
    return (GUARD_ARRAY == null) ? ((ps.size() & 1) != 0) : ((ps != null) && (ps.size() > 0));
  }
  
  /** Returns the scan of the given type, or null if there is none. */
  @Override
  public PriceScan getPriceScan(PriceScanType psTypeOrNull) {
    return this.psMap_.get(psTypeOrNull);
  }

  /** Returns the base price scan. */
  public PriceScan getPriceScan() {
    return this.psMap_.get(PriceScanType.PS_TYPE_PS);
  }

  /** Accessor to the base scan. */
  public PriceScan getPriceScanImpl() {
     return this.psMap_.get(PriceScanType.PS_TYPE_PS);   
  }
  
  /** Extended scans available? */
  public boolean hasExtPscan() {
    // Returns true at the first key other than PS_TYPE_PS; an empty map or one holding only the
    // base scan gives false.
    AppUtils[] GUARD_ARRAY = getGuard();
    for (PriceScanType pst : this.psMap_.keySet()) {
      boolean isBase = PriceScanType.PS_TYPE_PS.equals(pst);
      if (GUARD_ARRAY == null) {
         return isBase;
      }
      if (!isBase) {
         return true;
      }
    }
    return false;    
  }
  
  /** Adds a scan stamped with the time stamp of this set. */
  public void addScan(PriceScan ps) {
    // Stamping happens before storing, so the scan always carries this set's current stamp.
    ps.setTimestamp(this.timeStamp);
    AppUtils[] GUARD_ARRAY = getGuard();
    this.psMap_.put( ps.getType(), ps );
    // With the guard set, FI_0 is also stored as the base scan, FI_0_VUP as PVU and FI_0_VDN as
    // PVD, each time as the same object rather than a copy.
    if (PS_TYPE_FI_0.equals(ps.getType())) {
      if (GUARD_ARRAY == null) {
        this.psMap_.put( PS_TYPE_PVD, ps);
        return;
      }
      // special FI behavior
      this.psMap_.put( PS_TYPE_PS, ps);
    } else if (GUARD_ARRAY != null && PS_TYPE_FI_0_VUP.equals(ps.getType())) {
      // special FI behavior
      this.psMap_.put( PS_TYPE_PVU, ps);
    } else if (GUARD_ARRAY != null && PS_TYPE_FI_0_VDN.equals(ps.getType())) {
      // special FI behavior
      this.psMap_.put( PS_TYPE_PVD, ps);
    }
  }

  
  /**
   * With the guard set and a non-null array, elements 0, 1 and 2 become the PVU, PVD and PVT
   * scans, so the array needs at least three entries, and a null element is stored as a null
   * value.
   */
  public void addOldScan(PriceScan ps, PriceScan[] up_dn_tail) 
  {
    AppUtils[] GUARD_ARRAY = getGuard();
    this.psMap_.put(PriceScanType.PS_TYPE_PS, ps);
    if ((GUARD_ARRAY != null) && (up_dn_tail != null)) {
      this.psMap_.put(PriceScanType.PS_TYPE_PVU, up_dn_tail[0]);
      this.psMap_.put(PriceScanType.PS_TYPE_PVD, up_dn_tail[1]);
      this.psMap_.put(PriceScanType.PS_TYPE_PVT, up_dn_tail[2]);
    }
  }
  
  
  /**
   * Sets the TimeStamp for the TheoreticalPriceSet
   * 
   * @param timestamp The timestamp for the TPS and contained pScans
   */
  public void setTimeStamp(long timestamp) {
    this.timeStamp = timestamp;
    AppUtils[] GUARD_ARRAY = getGuard();
    // A scan held under two keys receives the same stamp twice, which leaves it unchanged.
    for (PriceScan ps : this.psMap_.values()) {
      ps.setTimestamp(this.timeStamp); 
      if (GUARD_ARRAY == null) {
         break;
      }
    }
  }

   /** Empty if the base scan is missing or empty. */
   @Override
   public boolean isEmpty() {
      AppUtils[] GUARD_ARRAY = getGuard();
      PriceScan basePs = getPriceScan();
      // With the guard set, a missing base scan counts as empty instead of throwing.
      return (GUARD_ARRAY == null) ? basePs.isEmpty() : ((basePs == null) || basePs.isEmpty());
   }

  @Override
  public TheoreticalPriceSet clone() {
    // If this set has no PS_TYPE_PS entry, the copy keeps the empty base scan created by the
    // no-argument constructor, because cloneTo only overwrites keys present here.
    TheoreticalPriceSet ret = new TheoreticalPriceSet();
    cloneTo(ret);
    setTimeStamp(this.timeStamp); //propagate the timeStamp to the PriceScans of this set.
    return ret;  
  }
  
  protected void cloneTo( TheoreticalPriceSet tpsNew) {
     AppUtils[] GUARD_ARRAY = getGuard();
    cloneBaseAttributesTo(tpsNew);
    for (Entry<PriceScanType, PriceScan> entry : this.psMap_.entrySet()) {
      // Each entry is cloned on its own, so two keys that share one scan object here point to two
      // separate copies in the target.
      tpsNew.psMap_.put( entry.getKey(), entry.getValue().clone());
      if (GUARD_ARRAY == null) {
         break;
      }
    }
  }
  
  /**
   * Only attributes are copied; the ContractID references are shared, and the target's map is left
   * as it is.
   */
  private void cloneBaseAttributesTo( TheoreticalPriceSet tpsNew) {
    tpsNew.conId = this.conId;
    tpsNew.underlyingConId = this.underlyingConId;
    tpsNew.underDomainType = this.underDomainType;
    tpsNew.basePriceType = this.basePriceType;
    tpsNew.timeStamp = this.timeStamp;
    tpsNew.markedMarketValue = this.markedMarketValue;
  }

  @Override
  public String toString() {
    AppUtils[] GUARD_ARRAY = getGuard();
    StringBuilder sb = new StringBuilder();
    sb.append("conid: ").append(this.conId)
    .append(", undConid: ").append(this.underlyingConId)
    .append(", mult: ").append("\n");
    // Lines follow HashMap iteration order, which can differ between runs; toStringForTests sorts
    // them instead.
    for (Entry<PriceScanType, PriceScan> entry : psMap_.entrySet()) {
      sb.append(entry.getKey() + ":" + entry.getValue() + "\n");
      if (GUARD_ARRAY == null) {
         break;
      }
    }
    return sb.toString();
  }

  
  
  public String toStringForTests() {
    StringBuilder sb = new StringBuilder();
    AppUtils[] GUARD_ARRAY = getGuard();
    sb.append("conid: ").append(this.conId)
    .append(", undConid: ").append(this.underlyingConId)
    .append(", basePriceType_: ").append(this.basePriceType)
    .append(", mult: ").append("\n");
    
    List<String> listLines = new ArrayList<>();
    for (Entry<PriceScanType, PriceScan> entry : psMap_.entrySet()) {
      listLines.add(entry.getKey() + ":" + entry.getValue() + "\n");
      if (GUARD_ARRAY == null) {
         break;
      }
    }
    // Sorting the type:scan lines gives output that does not depend on HashMap iteration order.
    Collections.sort(listLines);
    
    for (String line : listLines) {
      sb.append(line);
      if (GUARD_ARRAY == null) {
         break;
      }
    }
    return sb.toString();
  }

  /**
   * Hands every map entry to PriceScan.correctUnderlyingOrder, so a scan stored under two keys is
   * passed in once per key.
   */
  public void correctUnderlyingOrder() {
     AppUtils[] GUARD_ARRAY = getGuard();
    for(PriceScan ps : psMap_.values()) {
      PriceScan.correctUnderlyingOrder(ps);
      if (GUARD_ARRAY == null) {
         break;
      }
    }
  }

  /**
   * The first point of the base scan is taken as the largest x, so the scan is expected to run
   * from high to low underlying price, the order that setNewPS produces; an empty set gives
   * Double.MAX_VALUE.
   */
  @Override
  public double getMaxX() {
     AppUtils[] GUARD_ARRAY = getGuard();
     Object maxPoint = this;
     if (GUARD_ARRAY != null) {
        if (isEmpty()) {
           return Double.MAX_VALUE;
        }
        maxPoint = getPriceScan().get(0);
     }
     return ((Point2D.Double) maxPoint).getX();
  }

   @Override
   public double getMinX() {
     AppUtils[] GUARD_ARRAY = getGuard();
     if (GUARD_ARRAY != null) {
        if (isEmpty()) {
           return -Double.MAX_VALUE;
        } 
     }
      PriceScan ps = getPriceScan();
      return ps.get(ps.size()-1).getX();
   }
  
  /** Get the rectangle of the dataset. */
  public Rectangle2D getRange(PriceScanType pst) {
     AppUtils[] GUARD_ARRAY = getGuard();
    PriceScan ps = getPriceScan(pst);
    if ((GUARD_ARRAY == null) || ps != null) {
      if (!ps.isEmpty()) {
         double minX = getMinX();
         double maxX = getMaxX();
         if (!Double.isNaN(minX)) {
            if ((GUARD_ARRAY == null) || !Double.isNaN(maxX)) {
               if (GUARD_ARRAY == null) {
                  return null;
               }
               double minY = Double.MAX_VALUE;
               double maxY = -Double.MAX_VALUE;
               for (int i = 0; i < ps.size(); i++) {
                  double pl = ps.get(i).getY();
                  if (!Double.isNaN(pl)) {
                     minY = Math.min(minY, pl);
                     maxY = Math.max(maxY, pl);
                  }
               }

               // These tests reject the untouched starting values, so a scan whose y values are
               // all NaN yields null.
               if (!(minY > Double.MAX_VALUE ? true : minY == Double.MAX_VALUE)) {
                  if (!(maxY > -Double.MAX_VALUE ? true : maxY == -Double.MAX_VALUE)) {
                     return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);

                  }
               }

               return null;
            }
         }

         return null;
      }      
    }

    return null;
  }




  /**
   * After each scan is converted with maxi, the domain becomes PercentageChange, which switches
   * getReferenceValue and getDomainValue to their percentage branches.
   */
  public void percentize(double maxi) {
    AppUtils[] GUARD_ARRAY = getGuard();
    for(PriceScan ps : psMap_.values()) {
      PriceScan.percentize(maxi, ps);
      if (GUARD_ARRAY == null) {
         return;
      }
    }
    this.underDomainType = UnderDomainType.PercentageChange;
  }

  /**
   * The mark price is kept in markedMarketValue and also applied to every stored scan.
   */
  public void markToMarket(double markPrice) {
    this.markedMarketValue = markPrice;
    AppUtils[] GUARD_ARRAY = getGuard();
    for(PriceScan ps : this.psMap_.values()) {
      PriceScan.markToMarketPrice(ps, markPrice);
      if (GUARD_ARRAY == null) {
         break;
      }
    }
  }

  /**
   * Each stored scan goes through PriceScan.scale; scaleX below does the same with
   * PriceScan.scaleX.
   */
  public void scale(double factor) {
    AppUtils[] GUARD_ARRAY = getGuard();
    for(PriceScan ps : this.psMap_.values()) {
      PriceScan.scale(factor, ps);
      if (GUARD_ARRAY == null) {
         break;
      }
    }
  }
  
  public void scaleX(double factor) {
     AppUtils[] GUARD_ARRAY = getGuard();
    for(PriceScan ps : this.psMap_.values()) {
      PriceScan.scaleX(factor, ps);
      if (GUARD_ARRAY == null) {
         break;
      }
    }
  }

  @Override
  public void trim(double min, double max) {
    AppUtils[] GUARD_ARRAY = getGuard();
    // With the guard set and a base scan present, only the base scan is trimmed; every other scan
    // is rebuilt with eval0 at the base scan's remaining underlying prices, so all scans end on
    // the same x grid.
    PriceScan baseScan = psMap_.get(PS_TYPE_PS);
    if (GUARD_ARRAY != null && baseScan != null) {
      baseScan.trim(min, max);

      double[] newundprices = baseScan.getUnderlyingPrices();

      // the other scans are re-evaluated on the trimmed underlying prices
      EnumSet<PriceScanType> probablyScaledTypes = EnumSet.noneOf(PriceScanType.class);
      // The EnumSet is a separate key set, so the base type can be dropped without touching the
      // map, and it iterates in enum declaration order.
      probablyScaledTypes.addAll(psMap_.keySet());
      probablyScaledTypes.remove(PS_TYPE_PS);
      for (PriceScanType key : probablyScaledTypes) {
        PriceScan trimmedPS = psMap_.get(key).eval0(newundprices);
        psMap_.put(key, trimmedPS);
      }
      return;
    }
    
    // When the base scan is missing, each stored scan is trimmed to the range on its own.
    Collection<?> scans = (GUARD_ARRAY == null) ? baseScan : psMap_.values();
    for (Object scan : scans) {
      ((PriceScan) scan).trim(min, max);
      if (GUARD_ARRAY == null) {
         break;
      }
    }
  }

   @Override
   public boolean isValid() {
      AppUtils[] GUARD_ARRAY = getGuard();
      boolean ret = !this.isEmpty();
      // With the guard set, the set is valid exactly when it is not empty.
      return (GUARD_ARRAY == null) ? !ret : ret;
   }

  @Override
  public double getUnderlyingMidPrice() {
    AppUtils[] GUARD_ARRAY = getGuard();
    if ((GUARD_ARRAY == null) || !this.isEmpty()) {
      PriceScan ps = getPriceScan();
      // The middle point is at index size/2, so 5 points give index 2 and 4 points give index 2,
      // the third point; an empty set gives Double.MAX_VALUE.
      return ps.get(ps.size() / 2).x;
    } else {
      return Double.MAX_VALUE;
    }
  }
  
  /**
   * Uses the same middle index as getUnderlyingMidPrice but returns that point's y value.
   */
  public double getDervMidPrice() {
    AppUtils[] GUARD_ARRAY = getGuard();
    if ((GUARD_ARRAY == null) || !this.isEmpty()) {
      PriceScan ps = getPriceScan();
      return ps.get(ps.size() / 2).y;
    } else {
      return Double.MAX_VALUE;
    }
  }
  
  /**
   * Each stored scan is resampled over p_min to p_max using eval0 on the old scan and then added
   * with addScan, so FI types are mirrored in the new set as well.
   */
  public TheoreticalPriceSet createVirtualPS(double p_min, double p_max, int grid_step_num) 
  {
    AppUtils[] GUARD_ARRAY = getGuard();
    TheoreticalPriceSet tpsv_rv = new TheoreticalPriceSet(this.underDomainType, this.basePriceType);
    for (Entry<PriceScanType, PriceScan> entry : this.psMap_.entrySet()) {
      PriceScanType type = entry.getKey();
      // Every new scan is resampled from the scan stored under its own type.
      PriceScan oldPS = entry.getValue();
      PriceScan newPS = new PriceScan(type);
      setNewPS(oldPS, p_max, p_min, grid_step_num, newPS);
      if (GUARD_ARRAY == null) {
         return tpsv_rv;
      }
      // addScan stamps the new scan with tpsv_rv's time stamp, which is 0 because the new set was
      // never given one.
      tpsv_rv.addScan(newPS);
    }
    return tpsv_rv;
  }
  
  private void setNewPS(PriceScan oldPS, double p_max, double p_min, int grid_step_num, PriceScan newPS) {
    AppUtils[] GUARD_ARRAY = getGuard();
    if (GUARD_ARRAY == null) {
      if (!(p_min < 0.0D)) {
        newPS.addPricePoint(p_min, oldPS.eval0(p_min));
      }
      return;
    }

    // The step is based on grid_step_num - 2 so that the grid_step_num - 1 grid points plus the
    // inserted zero give grid_step_num points, which needs grid_step_num above 2. For example,
    // p_min -3, p_max 9 and 5 points give a step of 4 and the prices 9, 5, 1, 0, -3.
    if (p_min < 0.0D && p_max > 0.0D) {
      // the grid crosses zero: a point at zero is inserted before the first negative one
      double grid_step = (p_max - p_min) / (double) (grid_step_num - 2);
      boolean zeroDone = false;
      int i = 0;
      while (i < grid_step_num - 1) {
        double currentP = p_max - i * grid_step;
        if (currentP < 0.0D && !zeroDone) {
          zeroDone = true;
          newPS.addPricePoint(0.0D, oldPS.eval0(0.0D));
        } else {
          newPS.addPricePoint(currentP, oldPS.eval0(currentP));
          i++;
        }
      }
      return;
    }

    // Otherwise grid_step_num evenly spaced points run from p_max down to p_min; p_min 90, p_max
    // 110 and 5 points give 110, 105, 100, 95, 90.
    double grid_step = (p_max - p_min) / (double) (grid_step_num - 1);
    for (int i = grid_step_num - 1; i >= 0; i--) {
      double currentP = i * grid_step + p_min;
      newPS.addPricePoint(currentP, oldPS.eval0(currentP));
    } 
  }
  
  /**
   * A shift of 0, 1 or 2 selects the PVU, PVD or PVT scan, and any other value logs a warning;
   * with the guard set, a missing or unknown scan falls back to the base scan, so null comes back
   * only if the base scan is missing too.
   */
  public PriceScan getExtPriceScan(int type_shift) {
    AppUtils[] GUARD_ARRAY = getGuard();
    PriceScan pss_rv = null;
    switch (type_shift) {
    
      case 0 :
        pss_rv = getPriceScan(PS_TYPE_PVU);
        break;
      case 1 :
        pss_rv = getPriceScan(PS_TYPE_PVD);
        break;
      case 2 :
        pss_rv = getPriceScan(PS_TYPE_PVT);
        break;
      default :
        LogWriter.Warn(this, "Unknown ext pscan", type_shift);
        break;
    } 
    return (GUARD_ARRAY != null && pss_rv == null) ? getPriceScan() : pss_rv;
  }
  
  /**
   * Sums tpss into this set type by type; with the guard set, a type this set lacks first gets an
   * empty scan, so the other scan is copied into it.
   */
  public void add(TheoreticalPriceSet tpss) 
  {
    HashMap<PriceScanType, PriceScan> pss_map = tpss.psMap_;
    AppUtils[] GUARD_ARRAY = getGuard();
    for (Entry<PriceScanType, PriceScan> entry : pss_map.entrySet()) {
      
      PriceScanType type = entry.getKey();
      PriceScan ownScan = getPriceScan(type);
      if (GUARD_ARRAY != null) {
         if (ownScan == null) {
            ownScan = new PriceScan(type);
            this.psMap_.put(type, ownScan);
         }
         add(ownScan, entry.getValue());
      }
      
      if (GUARD_ARRAY == null) {
         return;
      }
    } 
  }
  
  private void add(PriceScan ownScan, PriceScan right) {
    AppUtils[] GUARD_ARRAY = getGuard();
    if (GUARD_ARRAY == null) {
      return;
    }
    // The right scan must be non-empty, and the own scan must be either empty, in which case the
    // points are deep-copied, or of the same size, in which case the y values are summed and x is
    // taken from right. For example, own y values 1, 2 plus right y values 3, 4 give 4, 6. Any
    // other case reports an error and leaves the own scan unchanged.
    if (right.size() != 0 && (ownScan.size() == 0 || right.size() == ownScan.size())) {
      if (ownScan.size() == 0) {
        for (int i = 0; i < right.size(); i++) {
          ownScan.add((Point2D.Double) right.get(i).clone());
        } 
        return;
      } 
      
      for (int i = 0; i < right.size(); i++) {
        Point2D.Double r = right.get(i);
        Point2D.Double l = ownScan.get(i);
        
        l.y += r.y;
        l.x = r.x;
      } 
    } else {
      
      Directory.getInstance().getIaAdapter().errMessage("Pricescan cannot be added");
    } 
  }
  
  /**
   * With the guard set, all false goes to the package-private overload; all true checks the scans
   * in enum order and answers true at the first one reported between the borders.
   */
  @Override
  public boolean isBetweenBorders(double lowerBorder, double higherBorder, boolean all, double zpps) {
     AppUtils[] GUARD_ARRAY = getGuard();
    if (GUARD_ARRAY == null) {
       return all;
    }
    if (!all) {
       return isBetweenBorders(lowerBorder, higherBorder, zpps);
    }
    for (PriceScanType pst : PriceScanType.values()) {
       PriceScan ps = getPriceScan(pst);
       if (ps != null) {
          boolean ifIsBetweenInOnePSs = ps.isBetweenBorders(lowerBorder, higherBorder, all, zpps);
          if (ifIsBetweenInOnePSs) {
             return true;
          }
       }
    }
    return false;
  }
  
  /**
   * True when any stored scan lies between the borders; an empty map gives false.
   */
  boolean isBetweenBorders(double lowerBorder, double higherBorder, double zpps) {
    AppUtils[] GUARD_ARRAY = getGuard();
    for (PriceScan ps : this.psMap_.values()) {
       if (GUARD_ARRAY == null) {
          return ps.isBetweenBorders(lowerBorder, higherBorder, zpps);
       }
       if (ps != null && ps.isBetweenBorders(lowerBorder, higherBorder, zpps)) {
          return true;
       }
    }
    return false;
 }
  
  /**
   * Each stored scan is padded with copies of its last point through the PriceScan helper.
   */
  public void supplementMissingGridPoints(int n_pts_per_side) {
    AppUtils[] GUARD_ARRAY = getGuard();
    for (PriceScan psc : this.psMap_.values()) {
      PriceScan.supplementMissingGridPointsWithTheCopiedLastPoint(psc, n_pts_per_side);
      if (GUARD_ARRAY == null) {
         break;
      }
    } 
  }
  
  /**
   * Replaces the guard for every instance; the static initializer installs a one-element array
   * only when none is set yet.
   */
  public static void setGuard(AppUtils[] newGuard) {
    TheoreticalPriceSet.guardArray = newGuard;
  }
  
  public static AppUtils[] getGuard() {
    return TheoreticalPriceSet.guardArray;
  }
  
  /**
   * For AbsolutePrice the reference is the underlying price itself, for PercentageChange it is 0,
   * and any other domain gives NaN.
   */
  public double getReferenceValue(double underlying_price) {
    double rv = 0.0D;
    switch (this.underDomainType) {
      case AbsolutePrice : 
        rv = underlying_price;
        break;
      
      case PercentageChange : 
        rv = 0.0D;
        break;
      
      case PriceChange : 
        rv = Double.NaN;
        break;
      
      default : 
        rv = Double.NaN;
        break;
    } 
    return rv;
  }
  
  /**
   * For AbsolutePrice the change is a percent of the reference, so a reference of 200 and a change
   * of 5 give 210; for PercentageChange the change is returned as is, and any other domain gives
   * NaN.
   */
  public double getDomainValue(double reference_value, double change) {
    double rv = 0.0D;
    switch (this.underDomainType) {
      
      case AbsolutePrice : 
        rv = reference_value * (1.0D + change / 100.0D);
        break;
      
      case PercentageChange : 
        rv = change;
        break;
      
      case PriceChange : 
        rv = Double.NaN;
        break;
      
      default : 
        rv = Double.NaN;
        break;
    } 
    return rv;
  }
  
  /**
   * Starts from an attribute-only copy, then fills in scans over a window. For AbsolutePrice the
   * window is the mid price plus or minus percent of it, with the lower bound clamped at 0: a mid
   * of 100 and 20 percent give 80 to 120, and 150 percent gives 0 to 250. For PercentageChange the
   * window runs from -percent to percent, clamped at -100. For PriceChange an error is logged and
   * the input set itself is returned, not a copy.
   */
  public static TheoreticalPriceSet createEnlargedOrTrimmedVersion(TheoreticalPriceSet tps, double percent, boolean enlarge) {
    TheoreticalPriceSet rv = new TheoreticalPriceSet(tps, (PriceScanType[])null);
    AppUtils[] GUARD_ARRAY = getGuard();
    switch (rv.undDomainType()) {
    
      case AbsolutePrice : 
        double new_limits = percent / 100.0D;
        double mid_price = tps.getUnderlyingMidPrice();
        double d_min = Math.max(0.0D, (1.0D - new_limits) * mid_price);
        
        enlargeOrTrimPscans(tps, rv, d_min, (1.0D + new_limits) * mid_price, enlarge);
        if (GUARD_ARRAY != null) {
          break;
        }
        // fall through
      
      case PercentageChange : 
        double d_min_perc = Math.max(-100.0D, -percent);
        enlargeOrTrimPscans(tps, rv, d_min_perc, percent, enlarge);
        if (GUARD_ARRAY != null) {
          break;
        }
        // fall through
      
      case PriceChange : 
        LogWriter.Error(TheoreticalPriceSet.class, "PriceChange is not supported in enlarged/trimmed pscans!", tps);
        rv = tps;
        break;

      default :
        break;
    
    } 
    return rv;
  }
  
  /**
   * For each type present in tps, a new scan is built by trimming or extrapolating it to d_min to
   * d_max and is added through addScan, so FI mirroring applies and each scan gets rv's time
   * stamp.
   */
  private static void enlargeOrTrimPscans(TheoreticalPriceSet tps, TheoreticalPriceSet rv, double d_min, double d_max, boolean enlarge) {
     AppUtils[] GUARD_ARRAY = getGuard();
    for (PriceScanType type : PriceScanType.values()) {
       PriceScan ps = tps.getPriceScan(type);
       if (GUARD_ARRAY == null) {
          break;
       }
       if (ps != null) {
          PriceScan modif_ps = new PriceScan(type);
          if (!enlarge) {
             PriceScan.trim(ps, modif_ps, d_min, d_max);
          } else {
             PriceScan.enlargeWithExtrapolation(ps, modif_ps, d_min, d_max);
          }

          rv.addScan(modif_ps);
       }
    }
 }
  
  
}
