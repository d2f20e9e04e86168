/*
 * Restrictable content for a click trader window: it stores the instrument as a conid/exchange
 * pair, an optional combo key and some view options, and builds a ClickTraderView fed with market
 * data for that instrument. getConidExchangePair is how the instrument is read, and it may return
 * a combo key object instead of the stored pair. The copy tag comes from the context's
 * restrictions and the window type is always CLICK_TRADER_WINDOW.
 */
package belvalio;

import jbook.IRestrictedWindow.Type;

import jcomb.ConidExchangeComboKey;

import jfix.ConidExchangePair;

import jutils.AppUtils;

import trader.common.CopyTag;
import trader.tab.TabbedFrame;
import trader.tab.TabComponent;

public class ClickTraderContent extends RestrictedWindowContent
{
  private ConidExchangePair m_conidExchangePair;
  private ComboDataKey m_comboDataKey;
  /**
   * Passed into the combo key built by getConidExchangePair; left out of toString and left alone
   * by clear.
   */
  private String m_under;
  private boolean m_armedState;
  private boolean m_displayQuantityMultipliers;
  /**
   * Stored and returned as given, with no format check here.
   */
  private String m_columns;

  public static final String NAME = "Click Trader Content";
  
  public ClickTraderContent()
  {
    super();
  }
  
  public void setConidExchangePair( final ConidExchangePair conidExchangePair )
  {
    m_conidExchangePair = conidExchangePair;
  }

  public void setComboDataKey( final ComboDataKey customComboDataKey )
  {
    m_comboDataKey = customComboDataKey;
  }
  
  public void setUnder( final String under )
  {
  	m_under = under;
  }

  public void setArmedState( final boolean armedState )
  {
    m_armedState = armedState;
  }

  public void setDisplayQuantityMultipliers( final boolean displayQuantityMultipliers )
  {
    m_displayQuantityMultipliers = displayQuantityMultipliers;
  }

  public void setColumns( final String columns )
  {
    m_columns = columns;
  }

  public boolean isArmedState()
  {
    return m_armedState;
  }

  public boolean isDisplayQuantityMultipliers()
  {
    return m_displayQuantityMultipliers;
  }

  @Override
  public boolean isRestrictable()
  {
    return true;
  }

  public String getColumns()
  {
    return m_columns;
  }

  @Override
  public void addComponents(int i, TabbedFrame cpa)
  {
    // A fresh config and hotkey manager are made on each call, so every added view has its own.
    norveza.ClickTraderView view = new norveza.ClickTraderView( this, new norveza.ClickTraderConfig(), new norveza.ClickTraderHotkeyMgr() );
    // Reads the conid through getConidExchangePair, so a pair must be stored before the view is
    // added to the frame.
    view.setMarketData( jclient.ClientSession.getInstance().getMarketData( getConidExchangePair().getConid() ) );
    cpa.addComponent( view, trader.tab.TabPlacement.DEFAULT );
  }

  @Override
  public void readComponent(TabComponent bc)
  {
    
  }
  
  @Override
  public ConidExchangePair getConidExchangePair()
  {
     // The combo key replaces the pair only when getStateFlags is non-null and a ComboDataKey is
     // set; otherwise the stored pair is returned as is, null included.
     if(AbstractContent.getStateFlags() != null)
     {
       // Builds a new ConidExchangeComboKey on each call from the stored pair's conid and
       // exchange, m_under and every ComboDataKey field, with null as the last argument.
       if( null != m_comboDataKey )
         return new ConidExchangeComboKey( m_conidExchangePair.getConid(),
                                           m_conidExchangePair.getExchange(),
                                           m_comboDataKey.getComboKey(),
                                           m_under,
                                           m_comboDataKey.getPriceType(),
                                           m_comboDataKey.isScaled(),
                                           m_comboDataKey.getCash(),
                                           m_comboDataKey.getProfit(),
                                           m_comboDataKey.getUnderlyingPX(),
                                           m_comboDataKey.getFactor(),
                                           m_comboDataKey.getUnderlyingInfo(),
                                           null);
     }
     return m_conidExchangePair;
  }

  @Override
  public boolean isEmpty()
  {
    // Empty when there is no pair, its conid is 0, or AppUtils.isEmpty says its exchange is empty;
    // conid 0 with any exchange counts as empty, and the combo key is not looked at.
    return null == ( m_conidExchangePair )
        || 0 == m_conidExchangePair.getConid()
        || AppUtils.isEmpty( m_conidExchangePair.getExchange() );
  }

  @Override
  public void clear()
  {
    // Drops only the instrument and combo key; m_under, the flags and the columns keep their
    // values.
    m_conidExchangePair = null;
    m_comboDataKey = null;
  }
  
  @Override
  public String toString()
  {
    return "ClickTraderContent: " +
            "m_conidExchangePair ["         + m_conidExchangePair         + "] " +
            "m_comboKey ["               + m_comboDataKey              + "] " +
            "m_armedState ["             + m_armedState                + "] " +
            "m_displayQuantityMultipliers ["   + m_displayQuantityMultipliers + "] " +
            super.toString();
  }

  public String getWindowName()
  {
    return "ClickTraderContent";
  }

  @Override
  protected CopyTag getCopyTag()
  {
    return getContext().getRestrictions().getCopyTag();
  }

  @Override
  protected Type getWindowType()
  {
    return Type.CLICK_TRADER_WINDOW;
  }
}
