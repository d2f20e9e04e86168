/*
 * Holds blotter order-size and ticket-popup settings as plain fields on top of BaseOrderSettings.
 * Each getter returns its field and each setter overwrites it with no range check. Order size
 * starts at Integer.MAX_VALUE, percent starts at Double.MAX_VALUE, and both popup coordinates
 * start at -1.
 */
package belvalio;

import mivalia.DontObfuscate;

import trader.order.BaseOrderSettings;

public class BlotterSettings extends BaseOrderSettings implements DontObfuscate
{
  private           boolean     m_orderSizeByPerentage;
  /**
   * Stays at Integer.MAX_VALUE until setOrderSize stores another value.
   */
  private           int         m_orderSize = Integer.MAX_VALUE;
  /**
   * Boxed Double that getOrderSizePercent unboxes; the only setter here boxes a primitive, so
   * through these methods it never holds null.
   */
  private           Double      m_orderSizePercent = Double.MAX_VALUE;
  private           boolean     m_autoSolicitedColumn;
  
  /**
   * -1 is the starting value for both coordinates until setFixTicketPopupPos stores a position.
   */
  private           int         m_fixTicketPopupPosX = -1;
  private           int         m_fixTicketPopupPosY = -1;
  
  public BlotterSettings()
  {
  }
  
  public boolean getOrderSizeByPerentage()
  {
    return m_orderSizeByPerentage;
  }

  public int getOrderSize()
  {
    return m_orderSize;
  }
  
  public double getOrderSizePercent()
  {
    return m_orderSizePercent;
  }

  public boolean getAutoSolicitedColumn()
  {
    return m_autoSolicitedColumn;
  }
  
  public int getFixTicketPopupPosX()
  {
    return m_fixTicketPopupPosX;
  }
  
  public int getFixTicketPopupPosY()
  {
    return m_fixTicketPopupPosY;
  }
  
  public void setOrderSizeByPerentage( final boolean b )
  {
    m_orderSizeByPerentage = b;
  }

  public void setOrderSize( final int size )
  {
    m_orderSize = size;
  }
  
  public void setOrderSizePercent( final double percent )
  {
    m_orderSizePercent = percent;
  }

  public void setAutoSolicitedColumn( boolean b )
  {
    m_autoSolicitedColumn = b;
  }


  /**
   * Body is empty, so calling it changes none of the fields declared in this class.
   */
  public void resetDefaults()
  {

  }
  
  /**
   * The two coordinates are only ever set together; neither has a setter of its own.
   */
  public void setFixTicketPopupPos(
      final int posX, 
      final int posY )
  {
    m_fixTicketPopupPosX = posX;
    m_fixTicketPopupPosY = posY;
  }
}
