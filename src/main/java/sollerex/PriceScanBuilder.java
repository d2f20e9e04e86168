/*
 * A single-method interface, so a lambda can turn a list of hierarchy nodes into one price scan in
 * the given currency.
 */
package sollerex;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.util.List;

import calvarel.ia.PriceScan;

/** Builds the price scan of a group of hierarchy nodes in a currency. */
@DontObfuscate
public interface PriceScanBuilder {
    PriceScan build(List<PortfolioHierarchyTreeNode> affectedNodes, Currency currency);
}
