package calvarel.ia;

import com.ib.jolt.util.DontObfuscate;

import java.io.File;

import javax.swing.event.ChangeListener;

@DontObfuscate
public interface VirtualPortfolioIf extends PortfolioIf {

  /**
   * Reserved names for the quick P&L and cloned portfolios, wrapped in symbols so user portfolio
   * names don't collide with them.
   */
  String QUICK_PNL_PORTFOLIO = "@$$$QuickPnLPortfolio$$$@@";
  String CLONED_PORTFOLIO = "@$$$ClonedLPortfolio$$$@@";

  /**
   * The forms without acctId act without naming an account; the acctId forms act on that account.
   */
  void editPositionSize(int conId, double value);
  void editPositionSize(String acctId, int conId, double value);
  void editPositionCostBasis(int conId, double value);
  void editPositionCostBasis(String acctId, int conId, double value);
  /**
   * Clears the edited state that hasPositionEdited reports.
   */
  void clearPositionEdited();
  boolean hasPositionEdited();

  void setFile(File file);
  File getFile();
  void setName(String name);

  void addPortfolioListener(ChangeListener listener);
  void removePortfolioListener(ChangeListener listener);

  boolean isQuickPf();

  double getPositionSize(int conId);
  double getPositionSize(String acctId, int conId);

  /** Adds a virtual position to this virtual portfolio with the
   * conId and size specified in the parameters.
   * @param conId The conId of the position to add to the portfolio.
   * @param size  size of the position as an increase to the portfolio */
  void addPosition(int conId, double size);
  
  CustomerAccountIf getCustomerAccount();

  /**
   * Implementations with no exclusions can return ExcludedPositionsIf.NULL instead of null.
   */
  ExcludedPositionsIf getExcludedPositions();
}
