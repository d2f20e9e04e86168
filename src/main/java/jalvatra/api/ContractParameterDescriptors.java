/*
 * Holds typed descriptors for a contract's strike, right, last trading date, settlement currency
 * and indicative contract, each pairing a name with its value class, and the CouponType enum.
 * CouponType maps between its constants and their display text through a static table, built once
 * when the enum loads, so that text can be turned back into a constant.
 */
package jalvatra.api;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

import java.util.HashMap;

/**
 * Defines the standard descriptors of a contract's parameters in JalvaTra.
 */
@DontObfuscate
public class ContractParameterDescriptors {
    /** The value of {@link #RIGHT} for a call. */
    public static final String CALL = "C";

    /**
     * Each descriptor's name matches its field name, and its class fixes the type that the typed
     * attribute getter returns.
     */
    public static final ExtendedAttributeDescriptor<Double> STRIKE = new ExtendedAttributeDescriptor<Double>("STRIKE", Double.class);
    public static final ExtendedAttributeDescriptor<String> RIGHT = new ExtendedAttributeDescriptor<String>("RIGHT", String.class);
    public static final ExtendedAttributeDescriptor<Expiry> LAST_TRADING_DATE = new ExtendedAttributeDescriptor<Expiry>("LAST_TRADING_DATE", Expiry.class);
    public static final ExtendedAttributeDescriptor<Currency> SETTLEMENT_CURRENCY = new ExtendedAttributeDescriptor<Currency>("SETTLEMENT_CURRENCY", Currency.class);
    public static final ExtendedAttributeDescriptor<ContractID> INDICATIVE_CONTRACT = new ExtendedAttributeDescriptor<ContractID>("INDICATIVE_CONTRACT", ContractID.class);

    /**
     * Coupon descriptions.
     */
    public enum CouponType {
       /**
        * Each constant carries the text shown to users and used for lookup, which can differ from
        * its name: ZERO_COUPON_OID reads "ZERO COUPON, OID".
        */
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
       /**
        * UNSUPPORTED is the fallback for unknown text and also has its own text, so looking up
        * "N/A" returns it too.
        */
       UNSUPPORTED("N/A");
   
       /**
        * Keyed by the display text from toString, not by the constant name, so lookups must use
        * strings such as "FIXED, OID".
        */
       private static HashMap<String, CouponType> s_couponTypeByName = new HashMap<String, CouponType>();
   
       static {
          // The loop runs once, when the enum class initializes after all constants exist, so
          // values() already holds every one.
          for (CouponType couponType : CouponType.values()) {
             // A later constant with the same text would replace the earlier one here; at present
             // every text is distinct.
             s_couponTypeByName.put(couponType.toString(), couponType);
          }
       }
   
       private final String couponType_;
   
       private CouponType(String p_couponType) {
          couponType_ = p_couponType;
       }
   
       @Override
       public String toString() {
          // toString gives the display text, while name() still gives the constant name.
          return couponType_;
       }
   
       /**
        * Never returns null: unknown text, including null, maps to UNSUPPORTED rather than throwing.
        */
       public static CouponType getCouponType(String p_couponTypeName) {
          // The lookup is exact and case-sensitive: "fixed, oid" and "FIXED_OID" both come back as
          // UNSUPPORTED.
          CouponType byCouponTypeName = s_couponTypeByName.get(p_couponTypeName);
          if (byCouponTypeName == null) {
             byCouponTypeName = UNSUPPORTED;
          }
          return byCouponTypeName;
       }
    }
}
