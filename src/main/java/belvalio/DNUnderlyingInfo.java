/*
 * Serializable value holding a conid as an int, a delta and a price, with getters only.
 */
package belvalio;

import java.io.Serializable;

import mivalia.DontObfuscate;

/**
 * The underlying of a delta neutral combo: its contract, the delta hedged and the price it was
 * hedged at.
 */
public class DNUnderlyingInfo implements DontObfuscate, Serializable
{
  private int m_conid;
  private double m_delta;
  private double m_price;

  /**
   * Leaves all three values at zero; no setter can change them afterwards.
   */
  public DNUnderlyingInfo()
  {
  }

  public DNUnderlyingInfo( final int conid, final double delta, final double price )
  {
    m_conid = conid;
    m_delta = delta;
    m_price = price;
  }

  public int getConid()
  {
    return m_conid;
  }

  public double getDelta()
  {
    return m_delta;
  }

  public double getPrice()
  {
    return m_price;
  }

  @Override
  public String toString()
  {
    // Prints each field in brackets after its name.
    return "DNUnderlyingInfo: m_conid [" + m_conid + "] m_delta [" + m_delta + "] m_price [" + m_price + "]";
  }
}
