/*
 * Backs ExcludedPositionsIf.NULL: every write and remove is dropped, every lookup finds nothing
 * and isEnabled reports false.
 */
package calvarel.ia;

import com.ib.jolt.ref.contract.ComboConID;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;

import java.util.Set;

final class NullExcludedPositions implements ExcludedPositionsIf {

  @Override public void remove(String pfName, ContractID contractID) { }

  @Override public void remove(Currency ccy) { }

  /**
   * A null result here matches what a caller gets for an absent key, and containsKey stays false
   * to agree.
   */
  @Override public Double get(String pfName, ContractID contractID) { return null; }

  @Override public Double get(Currency ccy) { return null; }

  @Override public void put(Currency ccy, Double shouldExcludeD) { }

  @Override public void put(String pfName, ContractID contractID, Double shouldExcludeD) { }

  @Override public boolean containsKey(String pfName, ContractID contractID) { return false; }

  @Override public boolean containsKey(Currency ccy) { return false; }

  @Override public boolean isEnabled() { return false; }

  /**
   * Both set getters return null rather than an empty set, so callers must check before iterating.
   */
  @Override public Set<ComboConID> getExcludedPositions() { return null; }

  @Override public Set<Currency> getExcludedCurrencies() { return null; }

}
