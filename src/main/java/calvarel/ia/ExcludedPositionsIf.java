/*
 * Maps currencies, and positions keyed by portfolio name plus ContractID, to a Double exclusion
 * value through map-style remove, get, put and containsKey. It also reports whether exclusion is
 * enabled and returns the excluded sets.
 */
package calvarel.ia;

import com.ib.jolt.ref.contract.ComboConID;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.util.Set;

@DontObfuscate
public interface ExcludedPositionsIf {

  void remove(String pfName, ContractID contractID);
  void remove(Currency ccy);
  Double get(String pfName, ContractID contractID);
  Double get(Currency ccy);
  void put(Currency ccy, Double shouldExcludeD);
  void put(String pfName, ContractID contractID, Double shouldExcludeD);
  boolean containsKey(String pfName, ContractID contractID);
  boolean containsKey(Currency ccy);

  boolean isEnabled();

  Set<ComboConID> getExcludedPositions();
  Set<Currency> getExcludedCurrencies();

  /**
   * Each deprecated single-key overload forwards with a null portfolio name, so implementations
   * must accept a null pfName.
   */
  @Deprecated
  default void remove(ContractID contractID) {
    remove(null, contractID);
  }
  @Deprecated
  default Double get(ContractID contractID) {
    return get(null, contractID);
  }
  @Deprecated
  default void put(ContractID contractID, Double shouldExcludeD) {
    put(null, contractID, shouldExcludeD);
  }
  @Deprecated
  default boolean containsKey(ContractID contractID) {
    return containsKey(null, contractID);
  }

  /**
   * One shared do-nothing instance, implicitly public static final.
   */
  static ExcludedPositionsIf NULL = new NullExcludedPositions();

}
