package calvarel;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.log.LogWriter;

import calvarel.ia.PortfolioIf;
import calvarel.ia.VirtualPortfolioIf;

import jalvatra.api.ComboKeyITF;

/**
 * Trading helpers the host supplies, working on RiskNav's real and virtual portfolios.
 */
@DontObfuscate
public interface IaTraderIf
{
    /**
     * Removes a position from the VirtualPortfolio provided.  Fails silently if no position matches the ComboKey
     * provided
     * 
     * @param portfolio The portfolio to remove from.
     * @param conId the contract ID of the leg to remove.
     */
    public void removeSelectedPosition(VirtualPortfolioIf portfolio, ContractID conId);
    
    /**
     * Removes a position from the VirtualPortfolio provided. Not supported by default; only logs a warning.
     * 
     * @param vpi The portfolio to remove from.
     * @param positionId the ID of the position to remove.
     */
    public default void removeSelectedPosition(VirtualPortfolioIf vpi, String positionId)
    {
        // The default logs and changes nothing; vpi must not be null because its name is logged.
        LogWriter.Warn(this, "Not supported operation!", vpi.getName(), positionId);
    }
    
    /**
     * Adds a position onto the VirtualPortfolio portfolio.  This will create an empty (qty 0) leg if
     * the parent ComboKey does not exist; otherwise, it adds a new leg to the matching combo.  Fails
     * if a matching leg (but not parent) already exists
     * 
     * @param portfolio porfolio to add to
     * @param pos position to add
     */
    public void addSelectedPosition(VirtualPortfolioIf portfolio, Pos pos);
    
    /**
     * Places a trade associated with the portfolio specified.  The trade order size equals to 
     * the quantity of the holding position (SHORT positions are BUY orders, LONG positions are
     * SELL orders)
     * 
     * @param portfolio The portfolio owning the real position
     * @param conId the contractID to "flatten" the position to zero
     * @param comboKey the combokey of the parent position (the combo holding the contract ID)
     */
    public void tradeSelectedPosition(PortfolioIf portfolio, ContractID conId, String comboKey);
    
    /**
     * Flattens every position in the portfolio provided by trading the reverse sign of the quantity
     * for each holding.  LONG positions are trade orders to SELL a quantity, SHORT positions are
     * trade orders to BUY a quantity
     * 
     * @param portfolio portfolio to "flatten" by trading
     */
    public void tradeAllPositions(PortfolioIf portfolio);
    
    /**
     * Check for a position match, check if it is holding a non-zero Qty
     * position
     * 
     * @param portfolio The portfolio to check
     * @param conId The contract ID to look for
     * @param comboKey the parent comboKey containing the contract ID
     * 
     * @return True when position matches, and is NOT EQ 0 Qty; otherwise false
     */
    public boolean positionWithNonZeroSize(PortfolioIf portfolio, ContractID conId, String comboKey);
    
    /**
     * Inserts a "combo" order. Does nothing by default.
     * 
     * @param comboId Combo ID to use in the trade window RequestParam
     * @param accountId account ID to use in the trade window RequestParam
     * @param layeredPortfolioId portfolio ID to use in the trade window RequestParam
     * @param virtPfNormalizedShares virtual portofolio value used to scale trade orders
     */
    public default void tradeComboPosition(String comboId, String accountId, String layeredPortfolioId, double virtPfNormalizedShares, boolean forceCommission)
    {
    }
    
	/**
	 * Inserts hedging orders into trade window.  Uses the parent combo to create a
	 * "short" order if any of the added *values* for the supplied positions are net
	 * negative.
	 * 
	 * @param accountID accountID to use in the trade window RequestParam
	 * @param portfolio portfolio containing current real position(s)
	 * @param orders one or more "hedging" positions to correct the OVERALL portfolio TO ZERO-nLiq value.
	 */
	public void tradeDifference(String accountID, PortfolioIf portfolio, Pos... orders);
	
	/**
	 * This follows the same argument convention as tradeDifference: account, source portfolio and
	 * hedge legs.
	 */
	public void hedgeBasket(String accountID, PortfolioIf portfolio, Pos... orders);
	
  /**
   * Helper class which holds ComboKey information
   */
	@DontObfuscate
  public static class Pos
  {
	  /**
	   * This is never null while the slots array is set, because a null key becomes
	   * ComboKeyITF.NULL.
	   */
	  private final ComboKeyITF parentComboKey;
	  private final ContractID conId;
	  private final double size;

      /**
       * A leg with no combo gets ComboKeyITF.NULL as its parent.
       */
      public Pos(ContractID contractID, double sz)
      {
          this(ComboKeyITF.NULL, contractID, sz);
      }
      
      public Pos(ComboKeyITF key, ContractID contractID, double sz)
      {
    	  this.conId = (contractID);
          this.size = sz;
          
          // Null keys are replaced only while the slots array is set; otherwise a null key is
          // stored as given.
          if ((Directory.getAppUtilsSlots()) != null)
          {
        	  key = ((key == null) ? ComboKeyITF.NULL : key);
          }
          this.parentComboKey = (key);
      }

      /** @return the ContractId of this leg of the order */
      public ContractID getConId()  { return conId; }

      /** @return the size of this leg of the order */
      public double getSize()       { return size; }

      /** @return the ComboKey of this order*/
      public ComboKeyITF getParentComboKey() {return parentComboKey;}
      
  }
  


  /** Why a hedge order could not be created. */
  public enum HedgeOrderErrorCode
  {
    NO_CONTRACT,
    NO_PRICE,
    ZERO_QUANTITY,
    ORDER_REJECTED
  }
}
