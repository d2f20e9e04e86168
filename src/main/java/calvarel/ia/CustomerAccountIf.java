/*
 * A read-only view of the account's id, base currency, trading type, margin mode and entity
 * number.
 */
package calvarel.ia;

import com.ib.jolt.ref.interest.Currency;

/** The customer account that a portfolio is priced for by the risk service. */
public interface CustomerAccountIf {

  String getAccountId();

  Currency getBaseCurrency();

  String getTradingType();

  int getMarginMode();

  int getIbEntity();
}
