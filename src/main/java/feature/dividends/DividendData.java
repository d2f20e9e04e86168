/*
 * A read-only view of one dividend for display: the amount, whether it is special, its
 * distribution type, and its expiry, pay, record and announcement dates as text.
 */
package feature.dividends;

import feature.mt.shared.history.Adjustment.DividendDistributionType;

/**
 * One dividend of a contract as the dividend views show it.
 */
public interface DividendData {

    double getDividendPayment();

    boolean isSpecial();

    DividendDistributionType getDistributionType();

    String getDividendExpiryString();

    String getPayDateString();

    String getRecDateString();

    String getAnnouncementDateString();
}
