/*
 * Holds the outcome of a portfolio analytics request: either a reject reason, or a date with a
 * list of portfolios and a map of NAV values keyed by account. success passes the request id and
 * raw data to PortfolioAnalyticsResponseParser.parse3. The package-level static accessors hand out
 * the modifiable list and map so code in this package can fill them, while the public getters
 * return read-only views. isError is true exactly when a reject reason is present.
 */
package com.ib.risknav.pfanalytics;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Maps;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@DontObfuscate
public final class PortfolioAnalyticsResponse
{
  private final String requestId;
  private final String rejectReason;
  private final String date;
  private final List<Portfolio> portfolios = new LinkedList<> ();
  /**
   * A tree map keeps accounts in sorted order in toString output.
   */
  private final Map<String, Nav> navByAccount = Maps.newTreeMap ();

  // public API

  /** Parses the response data of a successful request. */
  public static PortfolioAnalyticsResponse success (PortfolioAnalyticsRequest request, String responseData)
  {
    return PortfolioAnalyticsResponseParser.parse3 (request.getRequestId (), responseData);
  }

  /** Response carrying a reject reason. */
  public static PortfolioAnalyticsResponse rejected (PortfolioAnalyticsRequest r, String rejectReason)
  {
    return new PortfolioAnalyticsResponse (r.getRequestId (), rejectReason, null, null);
  }

  PortfolioAnalyticsResponse (String requestId, String rejectReason, String date, List<Portfolio> portfolios)
  {
    // A null list, as passed by rejected, leaves the portfolios empty instead of failing.
    if (portfolios != null)
      this.portfolios.addAll (portfolios);
    this.requestId = requestId;
    this.rejectReason = rejectReason;
    this.date = date;
  }

  public String getRequestId ()
  {
    return requestId;
  }

  public String getDate ()
  {
    return date;
  }

  public List<Portfolio> getPortfolios ()
  {
    return Collections.unmodifiableList (portfolios);
  }

  public Map<String, Nav> getNavByAccount ()
  {
    return Collections.unmodifiableMap (navByAccount);
  }

  static List<Portfolio> getPortfolios (PortfolioAnalyticsResponse response)
  {
    return response.portfolios;
  }

  static Map<String, Nav> getNavByAccount (PortfolioAnalyticsResponse response)
  {
    return response.navByAccount;
  }

  public boolean isError ()
  {
    return rejectReason != null;
  }

  public String getRejectReason ()
  {
    return rejectReason;
  }

  @Override
  public String toString ()
  {
    // A rejected response with id 7 prints as 7: followed by the reason; otherwise it prints the
    // date, portfolios and NAV map separated by slashes.
    return requestId + ':' + (isError () ? rejectReason : date + '/' + portfolios + '/' + navByAccount);
  }
}
