package calvarel.ia;

import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public interface PortfolioIf {

  /**
   * Reserved name of the combos portfolio; the '$' marks keep it apart from typical user-chosen
   * names.
   */
  public final static String MY_COMBOS_PF_NAME = "$My Combos$";

  /**
   * Return the portfolio name.
   */
  String getName();

  /**
   * @return true if this is a RealPortfolio, otherwise false.
   */
  boolean isReal();

  /**
   * Separate from isReal: says whether the portfolio is tied to one account.
   */
  boolean isAccountSpecific();
  
  /**@return true if open positions are available, otherwise false. */
  public boolean hasOpenPosition();

  /**
   * Same as hasOpenPosition but looks across all accounts.
   */
  public boolean hasOpenPositionInAnyAccount();
}
