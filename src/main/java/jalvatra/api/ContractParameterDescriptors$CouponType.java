package jalvatra.api;

import java.util.HashMap;

/**
 * Coupon descriptions.
 */
public enum ContractParameterDescriptors$CouponType {
   ADJ_CONV_TO_FIXE("DADJ CONV. TO FIXED"),
   ADJ_CONV_TO_FIXED_OID("ADJ CONV. TO FIXED, OID"),
   ADJUSTABLE("ADJUSTABLE"),
   ADJUSTABLE_OID("ADJUSTABLE, OID"),
   AUCTION("AUCTION"),
   CPI_LINKED("CPI LINKED"),
   CPI_LINKED_OID("CPI LINKED, OID"),
   DEFAULTED("DEFAULTED"),
   EXCHANGED("EXCHANGED"),
   FIXED("FIXED"),
   FIXED_OID("FIXED, OID"),
   FLAT_TRADING("FLAT TRADING"),
   FLOATING("FLOATING"),
   FLOATING_OID("FLOATING_OID"),
   FUNGED("FUNGED"),
   INTER_APPRECIATION("INTER. APPRECIATION"),
   INTER_APPRECIATION_OID("INTER. APPRECIATION, OID"),
   NONE("NONE"),
   OID("OID"),
   ORIG_ISSUE_DISC("ORIG ISSUE DISC"),
   PAY_IN_KIND("PAY-IN-KIND"),
   PRELIM("PRELIM"),
   SPARE("SPARE - N/A"),
   STEP("STEP"),
   STEP_CPN("STEP CPN"),
   TAX_CREDIT("TAX CREDIT"),
   TAX_CREDIT_OID("TAX CREDIT, OID"),
   UNKNOWN("UNKNOWN"),
   VARIABLE("VARIABLE"),
   WARRANT("WARRANT"),
   WHEN_ISSUED("WHEN ISSUED"),
   WHEN_ISSUED_OID("WHEN ISSUED, OID"),
   ZERO("ZERO"),
   ZERO_COUPON("ZERO COUPON"),
   ZERO_COUPON_OID("ZERO COUPON, OID"),
   UNSUPPORTED("N/A");
   
   /**
    * Keyed by the display text from toString, not by the constant name, so lookups must use
    * strings such as "FIXED, OID".
    */
   private static HashMap<String, ContractParameterDescriptors$CouponType> s_couponTypeByName = new HashMap<String, ContractParameterDescriptors$CouponType>();
   
   static {
      for (ContractParameterDescriptors$CouponType couponType : ContractParameterDescriptors$CouponType.values()) {
         // A later constant with the same text would replace the earlier one here; at present
         // every text is distinct.
         s_couponTypeByName.put(couponType.toString(), couponType);
      }
   }
   
   private final String couponType_;
   
   private ContractParameterDescriptors$CouponType(String p_couponType) {
      couponType_ = p_couponType;
   }
   
   @Override
   public String toString() {
      return couponType_;
   }
   
   /**
    * Never returns null: unknown text, including null, maps to UNSUPPORTED rather than throwing.
    */
   public static ContractParameterDescriptors$CouponType getCouponType(String p_couponTypeName) {
      ContractParameterDescriptors$CouponType byCouponTypeName = s_couponTypeByName.get(p_couponTypeName);
      if (byCouponTypeName == null) {
         byCouponTypeName = UNSUPPORTED;
      }
      return byCouponTypeName;
   }
}
