/*
 * Value holder for combo pricing data: a combo key string, price type, scaled flag, cash, profit,
 * factor, underlying price and underlying info. All are set by the public constructor and only
 * read afterwards, as there are no setters. ClickTraderContent copies every field into the
 * ConidExchangeComboKey it builds.
 */
package belvalio;

import java.io.Serializable;

import mivalia.DontObfuscate;

public class ComboDataKey implements DontObfuscate, Serializable
{
  private String m_comboKey;
  /**
   * The -1 default survives only through the private no-argument constructor, since the public one
   * always assigns it.
   */
  private int m_priceType = -1;
  private boolean m_scaled = false;
  private DNUnderlyingInfo m_underlyingInfo;
  private double m_profit;
  private double m_cash;
  private double m_factor;
  private double m_underlyingPX;

  public String getComboKey()
  {
    return m_comboKey;
  }

  public int getPriceType()
  {
    return m_priceType;
  }

  public boolean isScaled()
  {
    return m_scaled;
  }

  public double getCash()
  {
    return m_cash;
  }

  public double getFactor()
  {
    return m_factor;
  }

  public double getProfit()
  {
    return m_profit;
  }

  public double getUnderlyingPX()
  {
    return m_underlyingPX;
  }

  public DNUnderlyingInfo getUnderlyingInfo()
  {
    return m_underlyingInfo;
  }

  /**
   * Private, so outside code must supply every field; here the doubles stay 0.0, the scaled flag
   * false and the price type -1.
   */
  private ComboDataKey()
  {
  }

  public ComboDataKey( final String comboKey,
                       final int priceType,
                       final boolean scaled,
                       final double cash,
                       final double profit,
                       final double underlyingPX,
                       final double factor,
                       final DNUnderlyingInfo underlyingInfo)
  {
    m_comboKey = comboKey;
    m_priceType = priceType;
    m_scaled = scaled;
    m_cash = cash;
    m_underlyingPX = underlyingPX;
    m_profit = profit;
    m_factor = factor;
    m_underlyingInfo = underlyingInfo;
  }
}
