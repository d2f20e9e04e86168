/*
 * The read side of a price scan, plus the PriceScanType enum that maps each kind of scan to its
 * XML tags and binary id.
 */
package calvarel.ia;

import com.ib.jolt.util.Sets;

import java.awt.geom.Point2D;
import java.util.Set;

/** A scan of values (price, greeks...) over a range of underlying prices; x is the underlying price. */
public interface PriceScanIf {

  int size();

  boolean isEmpty();

  Point2D.Double get(int index);

  PriceScanType getType();

  double getMidX();

  double getMidY();

  /**
   * Each type has a numeric id for binary messages and one or more XML tags; ids are not in
   * declaration order.
   */
  enum PriceScanType {

    /**
     * Takes both "PS" and "IP", so both XML tags resolve to this type.
     */
    PS_TYPE_PS(0, "PS", "IP"),
    PS_TYPE_PVU(1, "PVU"),
    PS_TYPE_PVD(2, "PVD"),
    PS_TYPE_PVT(3, "PVT"),
    PS_TYPE_VOLCOORD(17, "VC"),
    PS_TYPE_DELTA(6, "DELTA"),
    PS_TYPE_GAMMA(10, "GAMMA"),
    PS_TYPE_VEGA(11, "VEGA"),
    PS_TYPE_THETA(12, "THETA"),
    PS_TYPE_RHO(13, "RHO"),
    PS_TYPE_PRICE_GRID(14, "PG"),
    PS_TYPE_APPLIED_IV(15, "PIV"),
    PS_TYPE_VOLATILITY_GRID(16, "IVG"),

    PS_TYPE_FI_0(7, "FI_0"),
    PS_TYPE_FI_0_VUP(8, "FI_0_VUP"),
    PS_TYPE_FI_0_VDN(9, "FI_0_VDN"),

    PS_TYPE_PE(4, "PE"),
    PS_TYPE_PC(5, "PC"),
  
    // Returned when no other type matches
    PS_TYPE_UNKNOWN(-1);

    private final Set<String> xmlTags_;
    private final int binaryId_;

    private PriceScanType(int id, String... xmlTagsIn) {
      // The tags should be uppercase, because lookup uppercases the node name before matching.
      this.xmlTags_ = Sets.asSet(xmlTagsIn);
      this.binaryId_ = id;
    }

    public Set<String> getXmlTags() {
      return xmlTags_;
    }

    /**
     * Case-sensitive; only getPriceScanType(String) uppercases the name first.
     */
    public boolean hasXmlTag(String str) {
      return xmlTags_.contains(str);
    }

    public int getBinaryId() {
      return binaryId_;
    }

    /**
     * Case-insensitive on the node name; a null name gives PS_TYPE_UNKNOWN.
     */
    public static PriceScanType getPriceScanType(String nodeName) {
      if (nodeName != null) {
        // Walks the constants in declaration order and returns the first whose tags hold the
        // uppercased name: "ip" becomes "IP" and gives PS_TYPE_PS. PS_TYPE_UNKNOWN has no tags, so
        // it is reached only as the fallback.
        for (PriceScanType psType : values()) {
          if (psType.hasXmlTag(nodeName.toUpperCase())) {
            return psType;
          }
        }
      }
      return PS_TYPE_UNKNOWN;
    }

    /**
     * An id with no match, including -1, returns PS_TYPE_UNKNOWN; lookup is a linear scan.
     */
    public static PriceScanType getPriceScanType(int binaryId) {
      for (PriceScanType psType : values()) {
        // Matches on getBinaryId, not on ordinal(): id 17 gives PS_TYPE_VOLCOORD, whose ordinal is
        // 4.
        if (psType.getBinaryId() == binaryId) {
          return psType;
        }
      }
      return PS_TYPE_UNKNOWN;
    }
  }
}
